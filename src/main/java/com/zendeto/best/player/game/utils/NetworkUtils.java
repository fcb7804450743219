package com.zendeto.best.player.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Shows the network dialog when no network is connected, and cancels it when one is.
     */
    public static void showNetDialog(Activity activity, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            DialogUtils.getInstance().cancelNetWorkDialog();
        } else {
            DialogUtils.getInstance().showNetWorkDialog(activity);
        }
    }
}
