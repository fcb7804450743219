/*
 * Stand-in for the DataRangers SDK, which is not served: it keeps the config and writes the
 * custom header to the log under the tag "AppLog".
 */
package b.b.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class a_2 {
    static final String TAG = "AppLog";
    static k config;

    /**
     * Init.
     */
    public static void p(Context context, k config) {
        a_2.config = config;
        Log.i(TAG, "init " + config.appId + " channel " + config.channel);
    }

    /**
     * The custom header.
     */
    public static void v(HashMap<String, Object> header) {
        Log.i(TAG, "header " + header);
    }
}
