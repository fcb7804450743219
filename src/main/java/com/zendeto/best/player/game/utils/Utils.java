/*
 * getLC reads the app's own package info with its meta-data and returns null if the package lookup
 * fails.
 */
package com.zendeto.best.player.game.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * The channel, from the manifest's meta-data.
     */
    public static String getLC(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the key is missing or its value is not a string,
            // e.g. a channel given as a number.
            return info.metaData.getString(CHANNEL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
