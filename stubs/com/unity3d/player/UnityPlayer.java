/*
 * Stand-in for Unity's player (the engine is not rebuilt here): a solid placeholder view with the
 * word Unity. Each message sent to Unity, and each lifecycle step, is written to the log under the
 * tag "Unity", so that a run or a test reads what reached it.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class UnityPlayer extends TextView {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setText("Unity");
        setTextSize(40);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(33, 33, 66));
    }

    public View getView() {
        return this;
    }

    public static void UnitySendMessage(String object, String method, String argument) {
        Log.i(TAG, object + "." + method + "(" + argument + ")");
    }

    void resume() {
        Log.i(TAG, "resume");
    }

    void pause() {
        Log.i(TAG, "pause");
    }

    void destroy() {
        Log.i(TAG, "quit");
    }
}
