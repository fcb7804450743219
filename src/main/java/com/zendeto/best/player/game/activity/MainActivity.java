/*
 * Runs the Unity player inside this activity's layout and covers it with a splash screen, an
 * animated loading bar and ads until the game is ready. onCreate starts the first animation phase,
 * which fills the bar to 70% over 2 s, and schedules a splash ad for 1 s later. Once hideView is
 * called, a second phase runs from 70% to 100% over 1 s, and its end calls startMain. startMain
 * hides the splash, shows a banner and handles the launch deep link. Across pause and resume, the
 * static canShow flag decides whether a resume ad appears, and the home and recent-apps broadcasts
 * report elapsed play time.
 */
package com.zendeto.best.player.game.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b.b.a.q.a_2;

import com.zendeto.best.player.game.R;
import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.listener.ADListener;
import com.zendeto.best.player.game.manager.BigWinAD;
import com.zendeto.best.player.game.manager.PreferencesManager;
import com.zendeto.best.player.game.manager.RemoteManager;
import com.zendeto.best.player.game.manager.Report;
import com.zendeto.best.player.game.manager.SharedPreferencesUtil;
import com.zendeto.best.player.game.thread.ThreadPool;
import com.zendeto.best.player.game.utils.DialogUtils;
import com.zendeto.best.player.game.utils.LOG;
import com.zendeto.best.player.game.utils.NetworkUtils;
import com.zendeto.best.player.game.utils.UIUtils;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {

    private final String TAG = MainActivity.class.getSimpleName();
    private RelativeLayout SplashView;
    private ValueAnimator mSplashProgressAnimator;
    /**
     * Chooses the animation phase: false means the 0–70% load phase, true means the 70–100% finish
     * phase that ends in startMain.
     */
    private boolean isInitialize = false;
    private NetWorkChangReceiver mNetworkChangeReceiver;
    private FrameLayout UnityLayout;
    FrameLayout mSplashAdLayout;
    BigWinAD mSplashAD;
    /**
     * Set in onPause and read and cleared in showResumeSplash, so at most one resume ad is shown
     * for each pause.
     */
    public static boolean canShow = false;
    private TextView mProgressText;
    private View mSplashProgressBar;
    private BigWinAD mNXBannerAD;
    private HomeReceiver mHomeReceiver;
    private ViewGroup mBannerContainer;
    private static int REQUESTCODE = 101;
    private String[] mPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
    private boolean isClickRecentApps = false;
    /**
     * Start of the current play-time window in milliseconds; ReportExit measures from it and then
     * moves it forward.
     */
    private long time = 0;

    @Override
    public void onBackPressed() {
        // Super is not called, so the back key does not finish the activity here; Unity decides
        // what back does.
        UnityRequest.UnityBackPressed("onBackPressed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Clears the fullscreen flag that the Unity base activity may have set, so the status bar
        // stays visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        UnityRequest.init(this);
        time = System.currentTimeMillis();
        // The launch time is also saved in shared preferences under "back_notification".
        SharedPreferencesUtil.setParam(this, "back_notification", time);
        initUi();
        initHomeReceiver();
        getPermissions();
        // A "from" extra marks a launch from a notification; it is reported with type "inOther",
        // while onNewIntent reports "inGame".
        if (getIntent().getStringExtra("from") != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("title", getIntent().getStringExtra("title"));
            params.put("content", getIntent().getStringExtra("content"));
            params.put("type", "inOther");
            params.put("time", 1);
            Report.sendNormal(MainActivity.this, "NX_notify_click", params);
        }
        // Starts the progress animation before the Unity view is added, so the splash is animating
        // during setup.
        startSplashAd();
        cleanCachePic();
        // Must come after initUi, which assigns UnityLayout.
        UnityLayout.addView(mUnityPlayer.getView());
    }

    private void ReportExit() {
        Map<String, Object> map = new HashMap<>();
        // Elapsed time is clamped at zero if the clock moved backwards, e.g. time 10000 and now
        // 9000 gives -1000, which is reported as 0.
        long currentTime = System.currentTimeMillis() - time;
        if (currentTime < 0) {
            currentTime = 0;
        }
        map.put("gameTime", currentTime);
        Report.sendNormal(MainActivity.this, "user_play_time", map);
        // Restarting the window keeps time from being counted twice: a home press followed by
        // onDestroy reports only the span after the press.
        time = System.currentTimeMillis();
        UnityRequest.ExitReport();
    }

    private void cancelAnim() {
        // ValueAnimator.cancel() also calls onAnimationEnd, so the listener is removed first and a
        // cancelled animation never reaches startMain.
        if (mSplashProgressAnimator != null && mSplashProgressAnimator.isRunning()) {
            mSplashProgressAnimator.removeAllListeners();
            mSplashProgressAnimator.cancel();
        }
    }

    private void cleanCachePic() {
        ImagePickerActivity.clearCache(this);
    }

    private void getPermissions() {
        // If any one permission is missing, all six are requested together under REQUESTCODE.
        if (lacksPermissions(this, mPermissions)) {
            ActivityCompat.requestPermissions(this, mPermissions, REQUESTCODE);
        }
    }

    private void initHomeReceiver() {
        mHomeReceiver = new HomeReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // A high priority so this receiver sees the system-dialog broadcast among the first
        // ordered receivers.
        homeFilter.setPriority(1000);
        registerReceiver(mHomeReceiver, homeFilter);
    }

    /**
     * Tells a home-key press from a recent-apps press by the "reason" extra of
     * ACTION_CLOSE_SYSTEM_DIALOGS; either one reports play time, and any other reason is ignored.
     */
    public class HomeReceiver extends BroadcastReceiver {
        public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        public HomeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                LOG.D(TAG, "======================HomeReceiver============================");
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (!TextUtils.isEmpty(reason)) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        isClickRecentApps = false;
                        ReportExit();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        isClickRecentApps = true;
                        ReportExit();
                    }
                }
            }
        }
    }

    /**
     * Listens for Wi-Fi and connectivity changes and hands each broadcast to
     * NetworkUtils.showNetDialog; onDestroy unregisters it only when it was created.
     */
    private void initNetChangeReceiver() {
        mNetworkChangeReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetworkChangeReceiver, filter);
    }

    private void initUi() {
        UnityLayout = findViewById(R.id.unity_layout);
        SplashView = findViewById(R.id.splash_view);
        mSplashAdLayout = findViewById(R.id.splash_ad_layout);
        mBannerContainer = findViewById(R.id.banner_container);
        mSplashProgressBar = findViewById(R.id.progress_1);
        mProgressText = findViewById(R.id.progress_text);

    }

    /**
     * Only sets the flag; the ad itself is created on the next resume in showResumeSplash.
     */
    private void loadResumeSplash() {
        canShow = true;
        LOG.D(TAG, "loadResumeSplash:" + canShow);
    }

    /**
     * Stops at the first denied permission and logs it; an empty array returns false.
     */
    public boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                LOG.E(TAG, permission + "-------没有开启权限");
                return true;
            }
        }
        LOG.E(TAG, "mPermission-------权限已开启");
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAnim();
        UnityRequest.destroy();
        if (mHomeReceiver != null) {
            unregisterReceiver(mHomeReceiver);
        }
        ReportExit();
        if (mSplashAD != null) {
            mSplashAD.destroy();
        }
        if (mNXBannerAD != null) {
            mNXBannerAD.destroy();
        }
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MobclickLink.handleUMLinkURI(this, intent.getData(), umlinkAdapter);
        if (intent.getStringExtra("from") != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("title", intent.getStringExtra("title"));
            params.put("content", intent.getStringExtra("content"));
            params.put("time", 1);
            params.put("type", "inGame");
            Report.sendNormal(MainActivity.this, "NX_notify_click", params);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityRequest.unityOnPause();
        loadResumeSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showResumeSplash();
        RemoteManager.getInstance(this).check();
    }

    class NetWorkChangReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkUtils.showNetDialog(MainActivity.this, intent);
        }
    }

    /**
     * The bar is 15 dp wide below 5%, and 2.55 dp per percent from 5% up, truncated: 10% gives
     * 25.5, so 25 dp, and 100% gives 255 dp.
     */
    private void setProgressbar(int progress) {
        mProgressText.setText("加载中:  " + progress + "%");
        double pro = 15;
        if (progress < 5) {
            pro = 15.0;
        } else {
            pro = (2.55 * progress);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSplashProgressBar.getLayoutParams();
        lp.width = UIUtils.dipToPx(this, (int) pro);
        mSplashProgressBar.setLayoutParams(lp);
    }

    /**
     * Each call builds a new animator, so any running one must be cancelled first, as hideView
     * does.
     */
    public void startProgressAnim() {
        mSplashProgressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        if (!isInitialize) {
            // The load phase runs for 2000 ms and the finish phase for 1000 ms.
            mSplashProgressAnimator.setDuration(2000);
        } else {
            mSplashProgressAnimator.setDuration(1000);
        }
        mSplashProgressAnimator.addUpdateListener(animation -> {
            int progress = 0;
            if (!isInitialize) {
                // Load phase maps the animated value 0–1 onto 0–70%, e.g. 0.5 gives 35%.
                progress = (int) (70 * (Float) (animation.getAnimatedValue()));
            } else {
                // Finish phase maps onto 70–100%, e.g. 0.5 gives 15 + 70 = 85%, so the bar
                // continues from where phase one stopped.
                progress = (int) (30 * (Float) (animation.getAnimatedValue())) + 70;
            }
            setProgressbar(progress);
        });
        mSplashProgressAnimator.setInterpolator(new LinearInterpolator());
        mSplashProgressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The end of the load phase does nothing, which leaves the bar at 70% until
                // hideView starts the finish phase; only the end of that phase opens the game.
                if (isInitialize) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startMain();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mSplashProgressAnimator.start();
    }

    /**
     * Cancelling first removes the load-phase listener, so its end cannot fire. isInitialize is
     * set before the restart because startProgressAnim reads it for the duration and progress
     * mapping.
     */
    public void hideView() {
        cancelAnim();
        isInitialize = true;
        startProgressAnim();

    }

    /**
     * The launch ad is kept only in a local variable, separate from mSplashAD, which is used for
     * resume ads.
     */
    public void startSplashAd() {
        startProgressAnim();
        BigWinAD ad = new BigWinAD(MainActivity.this, "YOUR_SPLASH_AD_ID", UIUtils.getScreenWidthDp(MainActivity.this));
        ad.setADListener(new ADListener() {
            @Override
            public void onReward() {

            }

            @Override
            public void onLoadSuss() {
                // 加载成功
                mSplashAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowFailed(String error) {

                // On failure the ad layout is hidden so it does not cover the splash or the game.
                mSplashAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {
                // 展示成功
                UnityRequest.setPerActiveAdView();
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                // 关闭
                LOG.D(TAG, "onAdSkip");
                mSplashAdLayout.setVisibility(View.GONE);
            }
        });
        // On the first launch the first-start time is recorded; in both branches the ad is filled
        // and shown 1000 ms later on the UI thread.
        if (PreferencesManager.getInstance().getFirstStartTime() == 0) {
            PreferencesManager.getInstance().setFirstStartTime(System.currentTimeMillis());
            ThreadPool.postOnUiDelayed(() -> {
                ad.fill();
                ad.show(mSplashAdLayout);
            }, 1000);
        } else {
            ThreadPool.postOnUiDelayed(() -> {
                ad.fill();
                ad.show(mSplashAdLayout);
            }, 1000);
        }
        // Reports the ad request at once, before the delayed fill runs.
        Report.send(this, "openscreen_ad_pull");
    }

    /**
     * Runs 200 ms after resume and consumes canShow, so one pause yields at most one resume ad;
     * without the flag, the ad layout is hidden.
     */
    private void showResumeSplash() {
        ThreadPool.postOnUiDelayed(() -> {
            LOG.D(TAG, "showResumeSplash canShow:" + canShow);
            if (canShow) {
                canShow = false;
                // An earlier resume ad that was never closed is destroyed before it is replaced.
                if (mSplashAD != null) {
                    mSplashAD.destroy();
                }
                // Uses the same splash ad id as the launch ad and fits it to the screen width in
                // dp.
                mSplashAD = new BigWinAD(MainActivity.this, "YOUR_SPLASH_AD_ID", UIUtils.getScreenWidthDp(MainActivity.this));
                mSplashAD.setADListener(new ADListener() {
                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onLoadSuss() {
                        // 加载成功
                        mSplashAdLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onShowFailed(String error) {
                        // Failure and close both destroy the ad, clear the field and hide the
                        // layout, so the next resume starts from a clean state.
                        mSplashAD.destroy();
                        mSplashAD = null;
                        mSplashAdLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdShow() {
                        // 展示成功
                        UnityRequest.setPerActiveAdView();
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {

                        mSplashAD.destroy();
                        mSplashAD = null;
                        mSplashAdLayout.setVisibility(View.GONE);
                    }
                });
                // Clears views left by an earlier ad before the new one is shown in the same
                // layout.
                mSplashAdLayout.removeAllViews();
                mSplashAD.fill();
                // The listener can set mSplashAD to null on failure or close, so the field is
                // checked again after fill.
                if (mSplashAD != null) {
                    mSplashAD.show(mSplashAdLayout);
                }
            } else {
                mSplashAdLayout.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Runs only from the finish-phase animation end, which means the splash is replaced by the
     * game exactly once per load.
     */
    private void startMain() {
        cancelAnim();
        SplashView.setVisibility(View.GONE);
        // The banner is as wide as the screen in dp and 55 high, and it is stored in a field so
        // onDestroy can destroy it.
        mNXBannerAD = new BigWinAD(this, "YOUR_BANNER_AD_ID", UIUtils.getScreenWidthDp(this), 55.0F);
        mNXBannerAD.setADListener(new ADListener() {
            @Override
            public void onReward() {

            }

            @Override
            public void onLoadSuss() {

            }

            @Override
            public void onShowFailed(String error) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
        mNXBannerAD.fill();
        mNXBannerAD.show(mBannerContainer);
        UnityRequest.setPerActiveAdView();
        // The launch intent's deep link is handled only now, after the splash is gone; links
        // arriving later go through onNewIntent at once.
        MobclickLink.handleUMLinkURI(this, getIntent().getData(), umlinkAdapter);

    }

    public Bitmap screenshot() {
        // The bitmap has a fixed 1080×1920 size whatever the screen size, and the Unity view is
        // drawn into it from the top-left.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mUnityPlayer.draw(canvas);
        return bitmap;
    }

    /**
     * Receives results from MobclickLink for both the install-time parameters and the link-open
     * parameters, and reports errors in a dialog.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        // 新安装时返回安装参数
        @Override
        public void onInstall(HashMap<String, String> paramMap, Uri tag) {
            // When there are no install parameters and the tag is empty, a dialog says no
            // parameters were matched. A non-empty tag is passed back to handleUMLinkURI with this
            // same listener.
            if (paramMap.isEmpty() && tag.toString().isEmpty()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                alertDialog.setMessage("没有匹配到新装参数");
                alertDialog.setNegativeButton("OK", (dialog, which) -> a_2.b(dialog, which));
                alertDialog.show();
            } else {
                if (!tag.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(MainActivity.this, tag, umlinkAdapter);
                }
            }
        }

        // 通过链接唤起应用时返回链接参数
        @Override
        public void onLink(String s, HashMap<String, String> paramMap) {
            // Only the "code" parameter is used; when it is present and non-empty, a dialog shows
            // it, and its share action passes the code to Unity's picture chooser.
            if (!paramMap.isEmpty()) {
                String invite_code = paramMap.get("code");
                if (invite_code != null && !invite_code.isEmpty()) {
                    DialogUtils.getInstance().showLinkDialog(MainActivity.this, invite_code, new DialogUtils.shareListener() {
                        @Override
                        public void share() {
                            UnityRequest.startPicChoose(invite_code);
                        }
                    });
                }
            }
        }

        @Override
        public void onError(String errorMsg) {
            // The error text from the link library is shown unchanged in a dialog with a single OK
            // button.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
            alertDialog.setMessage(errorMsg);
            alertDialog.setNegativeButton("OK", (dialog, which) -> a_2.b(dialog, which));
            alertDialog.show();
        }
    };
}
