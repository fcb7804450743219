/*
 * Robolectric tests that launch the activity, call UnityRequest's static entry points and check
 * which ad views, dialogs and reports follow. They cover splash ads at launch and on return from
 * background, the splash ending with a banner and invite code, reward, video, interstitial and
 * express ads, the back-key dialog, and destroy. Each test sets setFill before the step it checks
 * and calls idle between steps.
 */
package com.zendeto.best.player.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendeto.best.player.game.api.UnityRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends AppTestSupport {

    private ViewGroup view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void launchSplashAd() {
        // With setFill(true) the splash layout is expected to be visible after 1100 ms of idle and
        // counted once in Per_active_adview, and a click on its first child must hide it.
        b.c.a.a.f.setFill(true);
        launch();
        idle(1100);
        ViewGroup splashAd = view(R.id.splash_ad_layout);
        assertEquals(View.VISIBLE, splashAd.getVisibility());
        assertEquals(1, UnityRequest.Per_active_adview);
        splashAd.getChildAt(0).performClick();
        assertEquals(View.GONE, splashAd.getVisibility());

        // The second launch, with setFill(false), must leave the layout empty and GONE.
        b.c.a.a.f.setFill(false);
        launch();
        idle(1100);
        assertEquals(0, view(R.id.splash_ad_layout).getChildCount());
        assertEquals(View.GONE, view(R.id.splash_ad_layout).getVisibility());
    }

    @Test
    public void splashAdOnReturnFromBackground() {
        launch();
        idle(1100);
        // setFill(true) comes after the first launch, so the splash checked below is the one shown
        // on resume; pausing must also send StarGameMainView.onPause to Unity.
        b.c.a.a.f.setFill(true);
        controller.pause();
        assertTrue(unity().contains("StarGameMainView.onPause(onPause)"));
        controller.resume();
        idle(300);
        ViewGroup splashAd = view(R.id.splash_ad_layout);
        assertEquals(View.VISIBLE, splashAd.getVisibility());
        splashAd.getChildAt(0).performClick();
        assertEquals(View.GONE, splashAd.getVisibility());

        b.c.a.a.f.setFill(false);
        controller.pause().resume();
        // Forcing the layout visible first proves that the resume path hides it when nothing is
        // filled, instead of leaving over the GONE from the earlier click.
        splashAd.setVisibility(View.VISIBLE);
        idle(300);
        assertEquals(0, splashAd.getChildCount());
        assertEquals(View.GONE, splashAd.getVisibility());
    }

    @Test
    public void openGameEndsSplashWithBannerAndLink() {
        b.c.a.a.f.setFill(true);
        // The launch link carries code=123456 as a query parameter, and the latest alert dialog is
        // expected to show that code.
        launch(new Intent(Intent.ACTION_MAIN).setData(Uri.parse("https://link.example/invite?code=123456")));
        idle(2100);
        TextView progress = activity.findViewById(R.id.progress_text);
        assertEquals("加载中:  70%", progress.getText().toString());
        // openGame is called twice, yet only one open_game event is expected, and
        // Per_active_adview reaches 2: the splash ad plus the banner.
        UnityRequest.openGame();
        UnityRequest.openGame();
        idle(1100);
        assertEquals("加载中:  100%", progress.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        assertEquals(1, view(R.id.banner_container).getChildCount());
        assertEquals(2, UnityRequest.Per_active_adview);
        assertEquals("123456", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.code)).getText().toString());
        assertEquals(1, appLogEvents().stream().filter(e -> e.startsWith("open_game")).count());
    }

    /**
     * With the choreographer paused, one idle step gives one frame, so this gives a frame each 16 ms.
     */
    private static void frames(long millis) {
        // The loop runs until time reaches millis, so frames(500) makes 32 steps (512 ms) and
        // frames(2100) makes 132 steps (2112 ms).
        for (long time = 0; time < millis; time += 16) {
            idle(16);
        }
    }

    @Test
    public void splashEndsOnceAndNotAfterDestroy() {
        ShadowChoreographer.setPaused(true);
        b.c.a.a.f.setFill(true);
        launch();
        frames(500);
        UnityRequest.openGame();
        frames(2100);
        // A single banner child after openGame shows that the splash ended exactly once.
        assertEquals(1, view(R.id.banner_container).getChildCount());

        // For the second round hasOpen is set back to false, and the splash view must still be
        // VISIBLE when destroy comes only 512 ms of frames after openGame.
        UnityRequest.hasOpen = false;
        launch();
        frames(2100);
        UnityRequest.openGame();
        frames(500);
        controller.pause().stop().destroy();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_view).getVisibility());
    }

    @Test
    public void rewardAdTellsUnityTheOutcome() {
        launch();
        b.c.a.a.f.setFill(true);
        UnityRequest.fillNXRewardAD("Reward");
        idle(1);
        // isRewardCached answers with the strings true or false, not with a boolean.
        assertEquals("true", UnityRequest.isRewardCached("Reward"));
        UnityRequest.showNXRewardAD("Reward");
        // Dismissing the reward dialog must yield RewardCallBack(suss), while cancelling it below
        // yields false.
        ShadowDialog.getLatestDialog().dismiss();
        idle(1);
        assertTrue(unity().contains("Reward.RewardCallBack(suss)"));

        UnityRequest.showNXRewardAD("Skip");
        idle(1);
        ShadowDialog.getLatestDialog().cancel();
        idle(1);
        assertTrue(unity().contains("Skip.RewardCallBack(false)"));

        b.c.a.a.f.setFill(false);
        // With nothing filled, showing must send no ad after one idle step and leave
        // isRewardCached false.
        UnityRequest.showNXRewardAD("None");
        idle(1);
        assertTrue(unity().contains("None.RewardCallBack(no ad)"));
        assertEquals("false", UnityRequest.isRewardCached("None"));
    }

    @Test
    public void fullScreenVideoAndInterstitial() {
        launch();
        b.c.a.a.f.setFill(true);
        UnityRequest.fillFullScreenVideo("v");
        idle(1);
        assertEquals("true", UnityRequest.isFullScreenCache("v"));
        UnityRequest.showFullScreenVideo("v");
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // Dismissing the video must turn isFullScreenCache false, so a shown video is not reported
        // as cached again.
        video.dismiss();
        idle(1);
        assertEquals("false", UnityRequest.isFullScreenCache("v"));

        UnityRequest.showNXInterstitialAD("i");
        idle(1);
        // The interstitial needs no fill call first; it must open a new dialog that is showing and
        // is not the video's.
        assertTrue(ShadowDialog.getLatestDialog() != video && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expressAdShowsAndIsDestroyed() {
        launch();
        b.c.a.a.f.setFill(true);
        UnityRequest.showExpressAD("e");
        ViewGroup express = view(R.id.express_layout);
        // The express ad appears only after idle, so right after the call the layout is still
        // GONE; destoryExpressAD then hides and empties it at once.
        assertEquals(View.GONE, express.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, express.getVisibility());
        assertEquals(1, express.getChildCount());
        UnityRequest.destoryExpressAD("e");
        assertEquals(View.GONE, express.getVisibility());
        assertEquals(0, express.getChildCount());
    }

    @Test
    public void backKeyAndExitDialog() {
        launch();
        activity.onBackPressed();
        assertTrue(unity().contains("GameManager.onBackPressed(onBackPressed)"));
        b.c.a.a.f.setFill(true);
        UnityRequest.onBackPressed();
        idle(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup adSlot = dialog.findViewById(R.id.native_container);
        assertEquals(View.VISIBLE, adSlot.getVisibility());
        assertEquals(1, adSlot.getChildCount());
        // Play must close the dialog, empty its native ad slot and keep the activity running.
        dialog.findViewById(R.id.play).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        assertEquals(0, adSlot.getChildCount());
        assertFalse(activity.isFinishing());

        UnityRequest.onBackPressed();
        // The second dialog is clicked with no idle in between, so it must exist at once, and exit
        // must finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyDropsEveryAd() {
        launch();
        b.c.a.a.f.setFill(true);
        UnityRequest.showExpressAD("e");
        UnityRequest.fillNXRewardAD("r");
        UnityRequest.showNXInterstitialAD("i");
        idle(1);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        ViewGroup express = view(R.id.express_layout);
        // A single destroy must empty the express layout, close the interstitial and report
        // user_play_time.
        controller.pause().stop().destroy();
        assertEquals(0, express.getChildCount());
        assertFalse(interstitial.isShowing());
        assertTrue(appLogEvents().stream().anyMatch(e -> e.startsWith("user_play_time")));
    }
}
