/*
 * Sets up the app process when it starts. onCreate stores the application in static fields and
 * then, only in the main process, starts the thread pool, preferences, the remote check, the ad
 * SDK, a network-change receiver, a VM policy, activity monitoring and analytics. The ad and
 * SDK-init callbacks only write to LOG.D. The receiver is kept in a field so onTerminate can
 * unregister it. UMConfigure analytics starts only when the stored reportActivate flag is true.
 */
package com.zendeto.best.player.game;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import b.b.a.f;
import b.b.a.k;
import b.c.a.a.b_2;

import com.bytedance.applog.picker.a_2;
import com.zendeto.best.player.game.config.Config;
import com.zendeto.best.player.game.manager.ActivityMonitor;
import com.zendeto.best.player.game.manager.PreferencesManager;
import com.zendeto.best.player.game.manager.RemoteManager;
import com.zendeto.best.player.game.manager.SharedPreferencesUtil;
import com.zendeto.best.player.game.receiver.NetWorkChangReceiver;
import com.zendeto.best.player.game.thread.ThreadPool;
import com.zendeto.best.player.game.utils.LOG;
import com.zendeto.best.player.game.utils.UID;
import com.zendeto.best.player.game.utils.Utils;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;

public class AppApplication extends MultiDexApplication {
    private static final String TAG = AppApplication.class.getSimpleName();
    /**
     * Set in onCreate before the main-process check, so code in any process of the app can read
     * them.
     */
    public static Application sApp;
    public static Context sAppContext;
    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * Finds the entry in the running-process list whose pid matches this process. Returns null if
     * the ActivityManager is unavailable, if the list is null, or if no entry matches.
     */
    private static String getProcessName(Context context) {

        List<ActivityManager.RunningAppProcessInfo> runningApps = null;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            runningApps = am.getRunningAppProcesses();
        }
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo :runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                if (procInfo.processName != null) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    private static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        // The package name is on the left, so a null process name gives false instead of throwing.
        // For example, with package "com.x", a process named "com.x:push" also gives false.
        if (packageName.equals(getProcessName(context))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    /**
     * Builds the ad SDK settings from the app name, the app key and the per-install UID, then
     * passes the built object to the SDK together with both callbacks below.
     */
    public void initAD(){
        b_2.a_2 builder = new b_2.a_2(this);
        builder.n(getString(R.string.app_name));
        builder.m("YOUR_AD_APP_KEY");
        builder.r(UID.getUID(this));
        builder.q(true);
           builder.p(1);
            builder.t(true);
            builder.s(true);
            builder.o(true);


        b.c.a.a.f.e(
                builder.l(),  new MyFunAdCallback (), new MySdkInitializeCallback());
    }

    /**
     * Only logs that SDK initialization finished and starts nothing else, so later ad work does
     * not wait on it.
     */
    private static class MySdkInitializeCallback implements b.c.a.a.f.a_2 {
        @Override
        public void onComplete() {
            LOG.D("aaaaaaaaaaaa", "onComplete");
        }
    }

    /**
     * Logs loads, load errors and show errors; loaded, click, show, reward and close events are
     * ignored.
     */
    private static class MyFunAdCallback implements b.c.a.a.a_2 {

        @Override
        public void onAdLoad(String sid,String adType,String aid,String extra) {
            LOG.D("aaaaaaaaaaaa", "onAdLoad adType:" + adType + " aid:" + aid+"   sid:"+sid);
        }

        @Override
        public void onAdLoadError( String sid,String adType,String aid,String extra,  int errorCode, String errorMessage) {
            LOG.D("aaaaaaaaaaaa", "onAdLoadError errorCode:" + errorCode + ", errorMessage:" + errorMessage+" aid:" + aid+"   sid:"+sid);
        }

        @Override
        public void onAdLoaded( String sid,String adType,String aid,String extra) {

        }

        @Override
        public void onAdClicked( String sid,String adType,String aid,String extra) {

        }

        @Override
        public void onAdShow( String sid,String adType,String aid,String extra) {

        }

        @Override
        public void onAdShowError( String sid,String adType,String aid,String extra, int errorCode, String errorMessage) {
            LOG.D("aaaaaaaaaaaa", "onAdShowError errorCode:" + errorCode + ", errorMessage:" + errorMessage+" aid:" + aid+"   sid:"+sid);
        }

        @Override
        public void onRewardedVideo( String sid,String adType,String aid,String extra) {

        }

        @Override
        public void onAdClose( String sid,String adType,String aid,String extra) {

        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        sAppContext = getApplicationContext();
        // Secondary processes return here, so they skip every SDK, the receiver and the thread
        // pool and keep only the static references.
        if (!isMainProcess(this)) {
            return;
        }

        ThreadPool.startup(this);
        PreferencesManager.initializeInstance(this);
        RemoteManager.getInstance(this).check();
        initAD();
        initNetChangeReceiver();
        initPhotoError();
        ActivityMonitor.init(this);
        // The flag defaults to false, so UMConfigure is not started until something has stored
        // reportActivate as true.
        if((boolean) SharedPreferencesUtil.getParam(this, "reportActivate", false)) {
            initUM();
        }
        initDataRanger();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Null when this process returned early in onCreate and never registered the receiver.
        if (netWorkChangReceiver != null) {
            unregisterReceiver(netWorkChangReceiver);
        }
    }

    private void initDataRanger() {
            k config = new k("YOUR_APP_ID", "datarangers");
            config.b0(0);
            // The logger given to the config forwards each message to LOG.D under TAG and drops
            // the Throwable.
            config.Y(new f() {
                        @Override
                        public void log(String s, Throwable e) {
                            LOG.D(TAG, s);
                        }
                    });
            config.Z(new a_2(this, config));
            config.V(true);
            config.X(true);
            config.W(true);
            b.b.a.a_2.p(this, config);
        // This header map is passed only after the SDK call above has been given the config.
        HashMap<String, Object> customHeader = new HashMap<>();
        customHeader.put("braingame", "braingame");
        b.b.a.a_2.v(customHeader);
    }

    /**
     * Listens for Wi-Fi state, network state and connectivity broadcasts. The receiver is kept in
     * a field so onTerminate can unregister the same instance.
     */
    private void initNetChangeReceiver() {
        netWorkChangReceiver = new NetWorkChangReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, intentFilter);
    }

    private static void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Replaces the process-wide VM policy with the one built from this fresh builder.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initUM() {
        LOG.D(TAG, "initUM");
        // The channel argument comes from Utils.getLC, and no push secret is passed (null).
        // Logging follows Config.DEBUG.
        UMConfigure.init(this, Config.UMKey, Utils.getLC(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(Config.DEBUG);
        UMConfigure.setProcessEvent(true);//支持多进程打点
    }

}
