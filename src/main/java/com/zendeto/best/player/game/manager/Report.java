/*
 * Forwards an event name, with or without a parameter map, straight to the analytics libraries;
 * nothing is kept or batched here.
 */
package com.zendeto.best.player.game.manager;

import android.content.Context;

import com.bytedance.embedapplog.AppLog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.Map;

/**
 * send reports to Umeng, sendNormal to AppLog.
 */
public class Report {

    public static void send(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void send(Context context, String event, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, event, map);
    }

    public static void sendNormal(Context context, String event, Map<String, Object> map) {
        // The map is converted to a JSONObject, so its values are sent as JSON values.
        AppLog.onEventV3(event, new JSONObject(map));
    }
}
