/*
 * A base class for Robolectric tests that start `MainActivity` and then check what the app
 * reported. Umeng calls are caught by two shadows that write into static fields. AppLog and Unity
 * output is read back from `ShadowLog` by tag. Before every test, `resetStatics` clears the app's
 * static state and FileProvider's cache, so each subclass test must call `launch` only after that
 * reset, and it can then drive the main looper with `idle`.
 */
package com.zendeto.best.player.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zendeto.best.player.game.activity.MainActivity;
import com.zendeto.best.player.game.api.UnityRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Starts the app as Android does and reads what it reported: Umeng through shadows that record,
 * AppLog and Unity from the stand-ins' log lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestSupport.ShadowMobclickAgent.class, AppTestSupport.ShadowUMConfigure.class})
public abstract class AppTestSupport {
    // This is static because the shadow methods are static and can't reach a test instance. Each
    // entry is either a bare event name or "name {map}", where the map part is whatever
    // `Map.toString` prints.
    protected static final List<String> umengEvents = new ArrayList<>();
    // Counts `UMConfigure.init` calls; the arguments themselves are not kept.
    protected static int umengInits;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String event) {
            umengEvents.add(event);
        }

        /**
         * The map is recorded through its own `toString`, so any assertion on these entries
         * depends on the map's iteration order.
         */
        @Implementation
        protected static void onEventObject(Context context, String event, Map<String, Object> map) {
            umengEvents.add(event + " " + map);
        }
    }

    @Implements(UMConfigure.class)
    public static class ShadowUMConfigure {
        @Implementation
        protected static void init(Context context, String appKey, String channel, int type, String secret) {
            // All five arguments are ignored; only the number of calls is kept.
            umengInits++;
        }
    }

    /**
     * The app's static state outlives a test here, as does FileProvider's cache of folders, which
     * would still name an earlier test's cache folder.
     */
    @Before
    public void resetStatics() throws Exception {
        // This reads FileProvider's private static field by name. If androidx renamed it,
        // `getDeclaredField` would throw `NoSuchFieldException` and every test would fail in this
        // method.
        Field fileProviderCache = FileProvider.class.getDeclaredField("sCache");
        fileProviderCache.setAccessible(true);
        ((Map<?, ?>) fileProviderCache.get(null)).clear();
        umengEvents.clear();
        umengInits = 0;
        b.c.a.a.f.setFill(false);
        MainActivity.canShow = false;
        UnityRequest.hasOpen = false;
        // The chained assignment sets all three counters to 0.
        UnityRequest.Per_active_adview = UnityRequest.Per_active_stage = UnityRequest.Per_active_challenge = 0;
        // The ad objects are dropped so that a test can't pick up objects created during an
        // earlier test.
        UnityRequest.mNXRewardAD = UnityRequest.mNXFullScreenVideoAD = null;
        UnityRequest.mNXExpressAD = UnityRequest.mNXInterstitialAD = null;
    }

    protected MainActivity launch(Intent intent) {
        // `setup()` takes the activity through create, start, resume and becoming visible. The
        // controller is kept so that tests can later pass in new intents.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    protected MainActivity launch() {
        // Uses a plain `ACTION_MAIN` intent with no data, as a launcher start would.
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    protected static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due in that time.
        // `idle(1)` is enough to run tasks posted with no delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> log(String tag) {
        // Returns the messages in the order they were logged, whatever their log level.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static List<String> unity() {
        return log("Unity");
    }

    /**
     * The AppLog events, as "event_name {json}".
     */
    protected static List<String> appLogEvents() {
        // Only lines that start with "event " are kept, and that 6-character prefix is removed:
        // "event shop {...}" becomes "shop {...}". Lines such as "init …", "header …" or "click …"
        // are dropped.
        return log("AppLog").stream().filter(m -> m.startsWith("event ")).map(m -> m.substring(6)).collect(Collectors.toList());
    }
}
