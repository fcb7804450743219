package com.zendeto.best.player.game.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendeto.best.player.game.manager.ActivityMonitor;
import com.zendeto.best.player.game.utils.NetworkUtils;

/**
 * Hands each network broadcast to NetworkUtils with the resumed activity; with none resumed it
 * does nothing.
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = ActivityMonitor.getResumedActivity();
        if (activity != null) {
            NetworkUtils.showNetDialog(activity, intent);
        }
    }
}
