/*
 * Converts between dp and pixels with the display density; 1080 px wide at density 2.75 gives
 * about 392.7 dp.
 */
package com.zendeto.best.player.game.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the int cast rounds the result: 10 dip at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
