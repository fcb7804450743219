/*
 * These tests call `UnityRequest`'s static entry points directly after a launch and check what
 * each one does. They cover settings read and written through "key,value" strings, skin saving,
 * report strings split into Umeng events or an AppLog event, encoded reports, and small device
 * actions such as vibration, links and screenshots. Results are read through `AppTestSupport`'s
 * recorded Umeng events and its log helpers.
 */
package com.zendeto.best.player.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.manager.SharedPreferencesUtil;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UnityCallsTest extends AppTestSupport {

    @Test
    public void settingsCalls() {
        launch();
        // `setSP` takes "key,value", and `getSP` takes "key,default" and returns the stored value
        // or the default.
        UnityRequest.setSP("level,7");
        assertEquals("7", UnityRequest.getSP("level,0"));
        assertEquals("0", UnityRequest.getSP("coins,0"));
        // Without a comma, `getSP` returns the string "null".
        assertEquals("null", UnityRequest.getSP("level"));
        // A key with no value stores nothing that can be read, so the default "none" comes back.
        UnityRequest.setSP("coins");
        assertEquals("none", UnityRequest.getSP("coins,none"));

        UnityRequest.setSP("fruit_3,1");
        // After `saveSkin("5")`, fruit keys read "0", even one never set such as fruit_12, and
        // res_fruit holds the int 5.
        UnityRequest.saveSkin("5");
        assertEquals("0", UnityRequest.getSP("fruit_3,x"));
        assertEquals("0", UnityRequest.getSP("fruit_12,x"));
        assertEquals(5, SharedPreferencesUtil.getParam(activity, "res_fruit", 0));
    }

    @Test
    public void reportsFromUnity() {
        launch();
        UnityRequest.Report("level_start");
        // A three-part report goes only to AppLog, as "shop {"item":"ball"}". The two-part
        // "shop,item" goes to Umeng unchanged.
        UnityRequest.Report("shop,item,ball");
        UnityRequest.Report("shop,item");
        UnityRequest.ReportLevel("3,win,40,2");
        UnityRequest.ReportBonus("chest,12.5,3,2");
        UnityRequest.ReportUse("bomb,2,30,3,2");
        UnityRequest.ReportBuy("skin,1,99,3,2");
        // Each of these is one field short, and none of them may add a Umeng event.
        UnityRequest.ReportLevel("3,win,40");
        UnityRequest.ReportBonus("chest,12.5,3");
        UnityRequest.ReportUse("bomb,2,30,3");
        UnityRequest.ReportBuy("skin,1,99,3");
        // The list starts with "openscreen_ad_pull", which the launch recorded. Comparing printed
        // maps also checks the types: coins must print as doubles such as 30.0, and amounts as
        // ints.
        List<String> expected = Arrays.asList("openscreen_ad_pull", "level_start", "shop,item",
                "um_plus_game_level " + map("game_level", "3", "game_status", "win", "game_duration", "40", "game_user_level", "2"),
                "um_plus_game_bonus " + map("game_bonus_source", "chest", "game_coin", 12.5, "game_level", "3", "game_user_level", "2"),
                "um_plus_game_use " + map("game_item", "bomb", "game_amount", 2, "game_coin", 30.0, "game_level", "3", "game_user_level", "2"),
                "um_plus_game_buy " + map("game_item", "skin", "game_amount", 1, "game_coin", 99.0, "game_level", "3", "game_user_level", "2"));
        assertEquals(expected, umengEvents);
        assertTrue(appLogEvents().contains("shop {\"item\":\"ball\"}"));
    }

    /**
     * Builds a `HashMap` from alternating keys and values and prints it. The comparison holds only
     * if the app's map prints its entries in the same order.
     */
    private static String map(Object... keysAndValues) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map.toString();
    }

    @Test
    public void encodedReportsRunWithoutDecoder() {
        launch();
        // These calls must run without throwing and add no Umeng event beyond the launch's.
        UnityRequest.reportToDR("b7518685a90375fe41c7851670dff33d98d0f30b278eaeec");
        UnityRequest.reportToDR("");
        UnityRequest.reportP();
        assertEquals(Arrays.asList("openscreen_ad_pull"), umengEvents);
    }

    @Test
    public void smallCalls() {
        launch();
        UnityRequest.Vibrate("80");
        // Vibrate parses its argument as milliseconds.
        assertEquals(80, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        UnityRequest.startP();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // `startP` and `startU` open view intents for the privacy page and the terms page.
        assertTrue(privacy.getDataString().endsWith("/privacy.html"));
        UnityRequest.startU();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/tos.html"));

        UnityRequest.screenshot();
        // `screenshot` keeps the bitmap in `mShareBitmap` and reports back to Unity.
        assertNotNull(UnityRequest.mShareBitmap);
        assertTrue(unity().contains("BallsParent.screenshotCallBack(suss)"));
        String path = UnityRequest.setScreenshot();
        // `setScreenshot` returns a file path whose parent folder already exists.
        assertTrue(new File(path).getParentFile().isDirectory());
        // `Debug` answers with the string "false".
        assertEquals("false", UnityRequest.Debug());
    }
}
