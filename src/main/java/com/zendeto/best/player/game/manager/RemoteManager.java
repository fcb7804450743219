/*
 * check reads the URL from Config at call time and runs the download on the ThreadPool executor,
 * so ThreadPool.startup must have run first. The body is parsed as one JSON object, and each
 * top-level key goes to SharedPreferencesUtil.setParam. getInstance keeps the latest caller's
 * application context in the singleton.
 */
package com.zendeto.best.player.game.manager;

import android.content.Context;

import com.zendeto.best.player.game.config.Config;
import com.zendeto.best.player.game.thread.ThreadPool;
import com.zendeto.best.player.game.utils.LOG;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Fetches the remote settings and stores each value as a string, where UnityRequest.getSP reads
 * it. A failed fetch changes nothing.
 */
public class RemoteManager {
    private static final String TAG = RemoteManager.class.getSimpleName();
    private static RemoteManager sInstance;
    private Context mContext;

    public static synchronized RemoteManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RemoteManager();
        }
        // Each call replaces the context with the application context, which outlives any activity
        // passed in.
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void check() {
        Context context = mContext;
        String address = Config.REMOTE_CONFIG_URL;
        ThreadPool.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                // The body is read in full and parsed before any key is written, so a connect or
                // read timeout of 5000 ms, or malformed JSON, stores nothing.
                JSONObject settings = new JSONObject(body.toString("UTF-8"));
                for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString also gives the text of numbers and booleans, e.g. 3 is stored as
                    // "3", so readers must use a String default.
                    SharedPreferencesUtil.setParam(context, key, settings.getString(key));
                }
            } catch (Exception e) {
                LOG.W(TAG, "remote check failed", e);
            }
        });
    }
}
