/*
 * Stand-in for the AppLog SDK, which is not served: each event is written to the log under the
 * tag "AppLog" with its parameters.
 */
package com.bytedance.embedapplog;

import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "event " + event + " " + params);
    }
}
