/*
 * Robolectric tests of start-up and of the reports the running activity makes. They cover the
 * application's network receiver and AppLog header, the splash and Unity views, the resource ids
 * held by the b.e.a.c classes, when Umeng is initialised, first-run bookkeeping and permission
 * requests, notification opens, and the play-time and counter reports on the home and recent-apps
 * keys.
 */
package com.zendeto.best.player.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.manager.PreferencesManager;
import com.zendeto.best.player.game.manager.SharedPreferencesUtil;
import com.zendeto.best.player.game.receiver.NetWorkChangReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class AppStartTest extends AppTestSupport {

    @Test
    public void appStartsWithSplashAndUnityView() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver must already be registered on the application before any launch, so it does
        // not depend on the activity.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof NetWorkChangReceiver));
        assertTrue(log("AppLog").contains("header {braingame=braingame}"));
        launch();
        ViewGroup unityLayout = activity.findViewById(R.id.unity_layout);
        assertEquals("Unity", ((TextView) unityLayout.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_view).getVisibility());
    }

    @Test
    public void adHostIdsNameExistingResources() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<?> type : new Class<?>[]{b.e.a.c.DrawableRes.class, b.e.a.c.LayoutRes.class, b.e.a.c.StyleRes.class}) {
            for (Field field : type.getFields()) {
                // getInt(null) reads each static field, and getResourceEntryName throws
                // Resources.NotFoundException for an id that names no resource, so a stale id also
                // fails the test.
                assertEquals(field.getName(), context.getResources().getResourceEntryName(field.getInt(null)));
            }
        }
    }

    @Test
    public void umengStartsOnlyOnceActivationIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, umengInits);
        launch();
        UnityRequest.reportActivate();
        // One launch plus reportActivate must make exactly one init and store reportActivate as
        // true; running the application's onCreate again must then init at start-up, which gives
        // 2.
        assertEquals(1, umengInits);
        assertTrue((Boolean) SharedPreferencesUtil.getParam(app, "reportActivate", false));
        app.onCreate();
        assertEquals(2, umengInits);
    }

    @Test
    public void launchBookkeeping() {
        launch();
        long firstStart = PreferencesManager.getInstance().getFirstStartTime();
        assertTrue(firstStart > 0);
        // back_notification is read with a Long default, so it must be stored as a Long; an
        // Integer would throw.
        assertTrue((Long) SharedPreferencesUtil.getParam(activity, "back_notification", 0L) > 0);
        assertTrue(umengEvents.contains("openscreen_ad_pull"));
        // The first launch must request six permissions at once, the same six that are granted
        // below.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        idle(1);
        launch();
        // Once all six are granted, a new launch requests none, and the first start time keeps its
        // first value.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(firstStart, PreferencesManager.getInstance().getFirstStartTime());
    }

    @Test
    public void notificationOpenIsReported() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("from", "push")
                .putExtra("title", "t").putExtra("content", "c");
        launch(intent);
        // A launch from the push intent must report NX_notify_click with type inOther; the same
        // intent delivered to the running activity reports type inGame.
        assertTrue(appLogEvents().stream().anyMatch(e -> e.startsWith("NX_notify_click") && e.contains("\"type\":\"inOther\"")));
        controller.newIntent(intent);
        assertTrue(appLogEvents().stream().anyMatch(e -> e.startsWith("NX_notify_click") && e.contains("\"type\":\"inGame\"")));
        controller.newIntent(new Intent());
        // An intent without the push extras adds no event, so the count stays at 2.
        assertEquals(2, appLogEvents().stream().filter(e -> e.startsWith("NX_notify_click")).count());
    }

    @Test
    public void homeAndRecentKeysReportPlayAndCounters() {
        launch();
        UnityRequest.setPerActiveStage();
        UnityRequest.setPerActiveChallenge();
        UnityRequest.setPerActiveChallenge();
        // newUser must be stored as false after these calls, since the read passes true as its
        // default.
        assertFalse((Boolean) SharedPreferencesUtil.getParam(activity, "newUser", true));
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        activity.sendBroadcast(home);
        idle(1);
        assertTrue(appLogEvents().stream().anyMatch(e -> e.startsWith("user_play_time {\"gameTime\":")));
        assertTrue(appLogEvents().contains("Per_active_stage {\"time\":1}"));
        assertTrue(appLogEvents().contains("Per_active_challenge {\"time\":2}"));
        // The home key must report a stage count of 1 and a challenge count of 2, then reset
        // Per_active_challenge to 0.
        assertEquals(0, UnityRequest.Per_active_challenge);

        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "other"));
        idle(1);
        // Of recentapps and other, exactly one more user_play_time report is expected, two in all,
        // along with a Per_active_challenge report of time 0, since the count was reset.
        assertEquals(2, appLogEvents().stream().filter(e -> e.startsWith("user_play_time")).count());
        assertTrue(appLogEvents().contains("Per_active_challenge {\"time\":0}"));
    }
}
