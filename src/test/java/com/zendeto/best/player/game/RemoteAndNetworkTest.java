/*
 * These tests cover two paths. First, `RemoteManager.check` fetches JSON from
 * `Config.REMOTE_CONFIG_URL` and stores its keys where `UnityRequest.getSP` reads them, even after
 * an earlier fetch has failed. Second, connectivity broadcasts show and hide a network dialog, and
 * its reset button checks the connection again.
 */
package com.zendeto.best.player.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;
import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.config.Config;
import com.zendeto.best.player.game.manager.RemoteManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

public class RemoteAndNetworkTest extends AppTestSupport {

    @Test
    public void remoteSettingsLandWhereGetSpReads() throws Exception {
        launch();
        // The "gift" key is seeded so the test can show that a fetch keeps keys its body doesn't
        // contain.
        UnityRequest.setSP("gift,old");
        // Port 0 lets the system pick a free port, and binding to the loopback address keeps the
        // server local.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The JSON number 3 is expected back later as the string "3".
        byte[] body = "{\"rate\":3,\"notice\":\"hi\"}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/config.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int closedPort;
        // Binding a socket and closing it at once gives a port where nothing listens, so the first
        // `check` can't connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            Config.REMOTE_CONFIG_URL = "http://127.0.0.1:" + closedPort + "/config.json";
            // This first fetch fails. The test needs that failure not to stop the later `check` on
            // the same singleton from working.
            RemoteManager.getInstance(activity).check();
            Config.REMOTE_CONFIG_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
            RemoteManager.getInstance(activity).check();
            // The loop polls for up to 100 × 50 ms = 5 s, which allows for the result arriving
            // from another thread. If it never arrives, the assertion below sees "none".
            for (int i = 0; i < 100 && UnityRequest.getSP("notice,none").equals("none"); i++) {
                Thread.sleep(50);
            }
        } finally {
            // The server is stopped in `finally`, so its port is freed even if `check` throws.
            server.stop(0);
        }
        assertEquals("hi", UnityRequest.getSP("notice,none"));
        assertEquals("3", UnityRequest.getSP("rate,none"));
        assertEquals("old", UnityRequest.getSP("gift,none"));
    }

    @Test
    public void networkDialogFollowsConnectivity() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is saved so that being online can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Setting the active network to null makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main-thread tasks that the broadcast's receiver posted.
        idle(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While the device is still offline, reset only shows a toast, and the dialog stays open.
        dialog.findViewById(R.id.reset).performClick();
        assertEquals("网络连接失败，请检查", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.reset).performClick();
        assertFalse(dialog.isShowing());

        // The second half checks that coming back online by broadcast alone, with no click,
        // dismisses the dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1);
        // The latest dialog is read again, because the second loss of connection may show a new
        // dialog object.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1);
        assertFalse(dialog.isShowing());
    }
}
