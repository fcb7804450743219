/*
 * Stand-in for the DataRangers SDK's click tracking, which is not served: each tracked click is
 * written to the log under the tag "AppLog".
 */
package b.b.a.q;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class a_2 {
    private static final String TAG = "AppLog";

    /**
     * A dialog button's click.
     */
    public static void b(DialogInterface dialog, int which) {
        Log.i(TAG, "click dialog button " + which);
    }

    /**
     * A view's click.
     */
    public static void c(View view) {
        Log.i(TAG, "click view " + view.getId());
    }
}
