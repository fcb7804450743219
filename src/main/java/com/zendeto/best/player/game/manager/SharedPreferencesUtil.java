/*
 * Both methods work on the private share_data file and pick the typed accessor with instanceof
 * checks in the same order.
 */
package com.zendeto.best.player.game.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads values by their type: String, Integer, Boolean or Long.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // A value of any other type, e.g. a Float or null, writes nothing, yet apply still runs.
        editor.apply();
    }

    /**
     * Returns the stored value of the default's type, or the default when none is stored.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The stored value must have the default's type; a key written as an Integer and read with
        // a default of 0L throws ClassCastException from SharedPreferences.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default, including null, is returned as it is, without reading the file.
        return defaultObject;
    }
}
