/*
 * Returns a random UUID string kept under uid in share_data. An empty read, whether stored or the
 * default, makes and stores a new one.
 */
package com.zendeto.best.player.game.utils;

import android.content.Context;

import com.zendeto.best.player.game.manager.SharedPreferencesUtil;

import java.util.UUID;

public class UID {
    private static final String KEY_UID = "uid";

    /**
     * Made once per install, then read back.
     */
    public static String getUID(Context context) {
        String uid = (String) SharedPreferencesUtil.getParam(context, KEY_UID, "");
        if (uid.isEmpty()) {
            uid = UUID.randomUUID().toString();
            SharedPreferencesUtil.setParam(context, KEY_UID, uid);
        }
        return uid;
    }
}
