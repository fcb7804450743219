/*
 * Connects the Unity game to the Android host. The game calls these static methods with string
 * arguments, often comma-separated fields, and results go back either as return strings or through
 * UnityPlayer.UnitySendMessage to named game objects. Most methods reach the activity stored by
 * init, so init has to run before them. UI work such as dialogs, intents and ads is posted to the
 * main thread, and the ad objects live in static fields shared by the fill, show, cache-check and
 * destroy methods. Session counters are raised by the setPerActive methods and then sent and reset
 * by ExitReport.
 */
package com.zendeto.best.player.game.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.bytedance.embedapplog.AppLog;
import com.zendeto.best.player.game.AppApplication;
import com.zendeto.best.player.game.R;
import com.zendeto.best.player.game.activity.MainActivity;
import com.zendeto.best.player.game.activity.PicChooseActivity;
import com.zendeto.best.player.game.config.Config;
import com.zendeto.best.player.game.listener.ADListener;
import com.zendeto.best.player.game.manager.BigWinAD;
import com.zendeto.best.player.game.manager.Report;
import com.zendeto.best.player.game.manager.SharedPreferencesUtil;
import com.zendeto.best.player.game.thread.ThreadPool;
import com.zendeto.best.player.game.utils.DexTools;
import com.zendeto.best.player.game.utils.DialogUtils;
import com.zendeto.best.player.game.utils.LOG;
import com.zendeto.best.player.game.utils.UID;
import com.zendeto.best.player.game.utils.UIUtils;
import com.zendeto.best.player.game.utils.Utils;
import com.zendeto.best.player.game.view.ShareView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityRequest {

    private static final String TAG = UnityRequest.class.getSimpleName();
    /**
     * Session counters, raised once per event by the matching setPerActive method; ExitReport
     * sends all three and sets them back to zero.
     */
    public static int Per_active_adview = 0;
    public static int Per_active_stage = 0;
    public static int Per_active_challenge = 0;
    /**
     * Set only by init; methods that call on it directly, such as Vibrate or shareGame, throw
     * NullPointerException if init has not run.
     */
    private static MainActivity mActivity;
    /**
     * Holds the bitmap from the latest screenshot() call; each call replaces it.
     */
    public static Bitmap mShareBitmap;
    /**
     * Each ad field is null when no ad object exists. The fill and show methods create them, and
     * their close or failure callbacks destroy and null them, so a null field means the next call
     * builds a fresh object.
     */
    public static BigWinAD mNXRewardAD;
    public static BigWinAD mNXExpressAD ;
    public static BigWinAD mNXFullScreenVideoAD;
    public static BigWinAD mNXInterstitialAD;
    /**
     * Set false just before a reward ad is shown and true by onReward; onAdClose reads it to
     * choose the status sent to the game.
     */
    public static boolean complete;
    public static int hasDialog = 0;
    /**
     * Lets openGame run its body once; nothing in this class resets it.
     */
    public static boolean hasOpen = false;

    /**
     * Called per stage played; the count goes out with the next ExitReport.
     */
    public static void setPerActiveStage() {
        LOG.D(TAG, "setPerActiveStage");
        Per_active_stage++;
        // the first played stage marks the user as no longer new
        if ((Boolean) SharedPreferencesUtil.getParam(mActivity, "newUser", true)) {
            SharedPreferencesUtil.setParam(mActivity, "newUser", false);
        }
    }

    public static void setPerActiveAdView() {
        LOG.D(TAG, "setPerActiveAdView");
        Per_active_adview++;
    }

    public static void setPerActiveChallenge() {
        LOG.D(TAG, "setPerActiveChallenge");
        Per_active_challenge++;
    }

    /**
     * Stores the host activity used for preferences, dialogs, intents and ads; it stays referenced
     * statically until init is called again.
     */
    public static void init(MainActivity activity) {
        mActivity = activity;
    }

    /**
     * Returns the fixed string "0" whatever the state.
     */
    public static String getMoney(){
        return "0";
    }

    /**
     * Sends a reward-ad outcome to the Unity object named by type; showNXRewardAD passes "suss",
     * "false" or "no ad".
     */
    public static void RewardCallBack(String type,String call) {
        LOG.D(TAG, "RewardCallBack----------type:" + type+",status:"+call);
        UnityPlayer.UnitySendMessage(type, "RewardCallBack", call);
    }

    public static void setMoneyChangedListener(String type) {
        LOG.D(TAG, "setMoneyChangedListener----------type:" + type);
    }

    /**
     * Forwards a dialog result to the Unity object named by job, calling its dialogCallBack method
     * with status.
     */
    public static void dialogCallBack(String job,String status){
        LOG.D(TAG, "dialogCallBack----------job:" + job);
        UnityPlayer.UnitySendMessage(job, "dialogCallBack", status);
    }

    public static void UnityBackPressed(String type) {
        LOG.D(TAG,"UnityBackPressed:"+type);
        UnityPlayer.UnitySendMessage("GameManager", "onBackPressed",type);
    }

    public static void unityOnPause(){
        LOG.D(TAG, "unityOnPause");
        UnityPlayer.UnitySendMessage("StarGameMainView", "onPause","onPause");
    }

    /**
     * time is a duration in milliseconds given as text; "50" vibrates for 50 ms, and a non-numeric
     * string throws NumberFormatException before any vibration starts.
     */
    public static void Vibrate(String time){
        LOG.D(TAG,"Vibrate:"+Integer.valueOf(time));
        Vibrator vibrator = (Vibrator) mActivity
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(Integer.valueOf(time));
    }

    /**
     * The exit dialog is posted to the UI thread because dialogs must be shown from the main
     * thread.
     */
    public static void onBackPressed() {
        LOG.D(TAG, "Unity onBackPressed");
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getInstance().showExitDialog(mActivity);
            }
        });
    }

    /**
     * Records reportActivate=true in preferences, then initializes the analytics SDK; each call
     * runs the initialization again.
     */
    public static void reportActivate(){
        SharedPreferencesUtil.setParam(mActivity,"reportActivate",true);
        initUM();
    }

    private static void initUM(){
        LOG.D(TAG, "initUM");
        // Uses the application object rather than the activity, with the channel from Utils.getLC;
        // SDK logging follows Config.DEBUG.
        UMConfigure.init(AppApplication.sApp, Config.UMKey, Utils.getLC(AppApplication.sApp), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(Config.DEBUG);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * The event name is decrypted by DexTools when the method runs, and the device UID fills both
     * userid and orderid; a failure while decrypting or sending is printed and swallowed.
     */
    public static void reportP(){
        LOG.D(TAG, "reportP");
        Map<String, String> map = new HashMap<>();
        map.put("userid", UID.getUID(AppApplication.sApp));
        map.put("orderid", UID.getUID(AppApplication.sApp));
        map.put("item", "reportP");
        try {
            DexTools dexTools = new DexTools();
            MobclickAgent.onEvent(AppApplication.sApp, dexTools.decrypt("55610973044e5b2436467a7792b8d48e2b547085aeae9d08"), map);
            LOG.D(TAG, "UMENG REPORT P ====================" + dexTools.decrypt("55610973044e5b2436467a7792b8d48e2b547085aeae9d08"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The number of comma-separated fields picks the ShareView layout, and split[0] is never read.
     * Five fields: "x,120,3,4,5" gives setInfo(120, {3,4,5}). Two fields: split[1] only. One
     * field: the raw string. Any other count returns without sharing. A non-numeric field throws
     * NumberFormatException.
     */
    public static void shareGame(String score){
        LOG.D(TAG, "shareGame type:" + score);
        if(score.isEmpty()){
            return;
        }
        ShareView shareView = new ShareView(mActivity);
        String[] split = score.split(",");
        if(split.length == 5){
            int record [] = {Integer.valueOf(split[2]),Integer.valueOf(split[3]),Integer.valueOf(split[4])};
            shareView.setInfo(Integer.valueOf(split[1]), record);
        }else if(split.length == 2){
            shareView.setInfo(Integer.valueOf(split[1]));
        }else if(split.length == 1){
            shareView.setInfo(score);
        }else {
            return;
        }
        // The image is rendered and saved on the calling thread; only the share intent is posted
        // to the UI thread.
        String url = shareView.saveImage(shareView.createImage());
        ThreadPool.runOnUi(() -> {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", new File(url));
            } else {
                uri = Uri.fromFile(new File(url));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // These grant flags let the app picked in the chooser open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            mActivity.startActivity(Intent.createChooser(shareIntent, "分享到"));
        });
    }

    /**
     * Returns "true" or "false" from Config.DEBUG.
     */
    public static String Debug() {
        LOG.D(TAG, "Debug"+Config.DEBUG);
        return String.valueOf(Config.DEBUG);
    }

    /**
     * Opens the privacy page, and startU opens the terms page, in whatever app handles the URL.
     */
    public static void startP(){
        LOG.D(TAG, "startP");
        startURL("http://share.example/agreement/com.zendeto.best.player.game/privacy.html");
    }
    public static void startU(){
        LOG.D(TAG, "startU");
        startURL("http://share.example/agreement/com.zendeto.best.player.game/tos.html");
    }
    /**
     * Opens the picture chooser with no extras; the overload below adds the game's code as the
     * "code" extra.
     */
    public static void startPicChoose(){
        LOG.D(TAG, "startPicChoose");
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                mActivity.startActivity(new Intent(mActivity,PicChooseActivity.class));
            }
        });
    }

    public static void startPicChoose(String code){
        LOG.D(TAG, "startPicChoose");
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, PicChooseActivity.class);
                intent.putExtra("code",code);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Hands the chosen picture path to the Unity EventSystem object.
     */
    public static void savePicChoose(String path){
        LOG.D(TAG, "savePicChoose");
        UnityPlayer.UnitySendMessage("EventSystem", "savePicChoose", path);
    }

    /**
     * type is "key,default": "theme,blue" returns the stored value for theme, or "blue" if none is
     * stored. With fewer than two fields the literal string "null" is returned, not null, and any
     * fields after the second are ignored.
     */
    public static String getSP(String type){
        LOG.D(TAG, "getSP----------" + type);
        String[] split = type.split(",");
        if (split.length >= 2) {
            return (String)SharedPreferencesUtil.getParam(mActivity, split[0], split[1]);
        }
        return "null";
    }
    /**
     * type is "key,value" and the value is stored as a String. Input with fewer than two fields is
     * ignored, and a value that itself contains a comma is cut at that comma.
     */
    public static void setSP(String type){
        LOG.D(TAG, "setSP----------" + type);
        String[] split = type.split(",");
        if (split.length >= 2) {
            SharedPreferencesUtil.setParam(mActivity,split[0],split[1]);        }
    }

    public static String getUid(){
        LOG.D(TAG, "getUid----------");
        return "0";
    }

    /**
     * Resets the 13 keys fruit_0 to fruit_12 to "0", then stores type as an integer under
     * res_fruit. If type is not numeric, the resets are already written when the exception is
     * thrown.
     */
    public static void saveSkin(String type){
        LOG.D(TAG, "saveSkin    type:" + type);
        for(int i= 0 ;i<13 ;i++){
            SharedPreferencesUtil.setParam(mActivity, "fruit_"+i, "0");
        }
        SharedPreferencesUtil.setParam(mActivity, "res_fruit", Integer.valueOf(type));
    }

    public static void showDialog(String type){
        LOG.D(TAG, "showDialog type:" + type);
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Makes sure the screenshot folder exists in the external cache and returns the fixed path
     * screenshot.png inside it; no file is written here.
     */
    public static String setScreenshot(){
        LOG.D(TAG, "setScreenshot");
        File savePath = new File(mActivity.getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "screenshot");
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        return mActivity.getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "screenshot" + File.separator + "screenshot.png";
    }

    /**
     * type is an encrypted event name that is decrypted and sent with an empty map; null or empty
     * input returns at once. If decryption throws, the error is printed and the comparison below
     * still runs.
     */
    public static void reportToDR(String type){
        LOG.D(TAG, "reportToDR");
        if(TextUtils.isEmpty(type)){
            return;
        }
        try {
            DexTools dexTools = new DexTools();
            MobclickAgent.onEvent(AppApplication.sApp, dexTools.decrypt(type), new HashMap<>());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The comparison uses the encrypted form, so reportP follows only when the game passes
        // exactly this string.
        if("b7518685a90375fe41c7851670dff33d98d0f30b278eaeec".equals(type)){
            reportP();
        }
    }

    /**
     * Posts an ACTION_VIEW intent for the URL; the system picks the app that opens it.
     */
    private static void startURL(String url){
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * The first call hides the host view and sends the open_game event; every later call does
     * nothing, because hasOpen stays true.
     */
    public static void openGame() {
        if(!hasOpen) {
            hasOpen = true;
            LOG.D(TAG, "openGame");
            ThreadPool.runOnUi(() -> mActivity.hideView());
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException here is ignored, and the event is still sent.
                jsonObject.put("openGame", "the game is start");
            } catch (JSONException e) {
            }
            AppLog.onEventV3("open_game", jsonObject);
        }
    }

    /**
     * Captures the screen into mShareBitmap on the calling thread, then tells the BallsParent
     * object with "suss".
     */
    public static void screenshot() {
        LOG.D(TAG,"screenshot");
        mShareBitmap = mActivity.screenshot();
        UnityPlayer.UnitySendMessage("BallsParent", "screenshotCallBack", "suss");
    }

    /**
     * Preloads a reward ad and returns if one already exists. The object is created in a posted
     * runnable, so the field stays null until that runnable runs on the UI thread.
     */
    public static void fillNXRewardAD(String type){
        LOG.D(TAG,"fillNXRewardAD:type-" + type);
        if (mNXRewardAD != null) {
            return;
        }
        ThreadPool.runOnUi(()->{
            mNXRewardAD = new BigWinAD(mActivity, "REWARD_AD_SLOT_ID", UIUtils.getScreenWidthDp(mActivity));
            mNXRewardAD.setADListener(new ADListener() {

                @Override
                public void onLoadSuss() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                // Closing or failing destroys the ad and clears the field, so the next fill or
                // show creates a new one.
                @Override
                public void onAdClose() {
                    mNXRewardAD.destroy();
                    mNXRewardAD = null;
                }

                @Override
                public void onReward() {

                }

                @Override
                public void onShowFailed(String msg) {
                    mNXRewardAD.destroy();
                    mNXRewardAD = null;
                }
            });
            mNXRewardAD.fill();
        });
    }

    /**
     * Preloads the full-screen video ad in the same way as fillNXRewardAD, sharing the same null
     * check and clearing on close or failure.
     */
    public static void fillFullScreenVideo(String type){
        LOG.D(TAG,"fillFullScreenVideo:type-" + type);
        if (mNXFullScreenVideoAD != null) {
            return;
        }
        ThreadPool.runOnUi(()->{
            mNXFullScreenVideoAD = new BigWinAD(mActivity, "FULL_SCREEN_VIDEO_AD_SLOT_ID", UIUtils.getScreenWidthDp(mActivity));
            mNXFullScreenVideoAD.setADListener(new ADListener() {

                @Override
                public void onLoadSuss() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClose() {
                    mNXFullScreenVideoAD.destroy();
                    mNXFullScreenVideoAD = null;
                }

                @Override
                public void onReward() {

                }

                @Override
                public void onShowFailed(String msg) {
                    mNXFullScreenVideoAD.destroy();
                    mNXFullScreenVideoAD = null;
                }
            });
            mNXFullScreenVideoAD.fill();
        });
    }

    public static void showNXInterstitialAD(String type){
        LOG.D(TAG,"showNXInterstitialAD:type-" + type);
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new interstitial and issues fill and show back to back on the
                // UI thread. The previous one is destroyed first.
                if (mNXInterstitialAD != null) {
                    mNXInterstitialAD.destroy();
                }
                mNXInterstitialAD = new BigWinAD(mActivity, "INTERSTITIAL_AD_SLOT_ID", UIUtils.getScreenWidthDp(mActivity));
                mNXInterstitialAD.fill();
                mNXInterstitialAD.show(null);
            }
        });
    }

    /**
     * If no object exists, a fill is requested first. The posted runnable checks the field again
     * and returns without showing if it is still null. show is called without waiting for
     * onLoadSuss.
     */
    public static void showFullScreenVideo(String type){
        LOG.D(TAG,"showFullScreenVideo:type-" + type);
        if (mNXFullScreenVideoAD == null) {
            fillFullScreenVideo(type);
        }
        ThreadPool.runOnUi(()->{
            if (mNXFullScreenVideoAD == null) return;
            mNXFullScreenVideoAD.show( null);
        });
    }

    /**
     * Returns "true" or "false" from the full-screen object's cache(), or "false" when there is no
     * object.
     */
    public static String isFullScreenCache(String type){
        LOG.D(TAG,"isRewardCached:type-" + type+ "==================");
        if (mNXFullScreenVideoAD != null) {
            return String.valueOf(mNXFullScreenVideoAD.cache());
        }else {
            return "false";
        }
    }

    /**
     * Returns "true" or "false" from the reward object's cache(), or "false" when there is no
     * object.
     */
    public static String isRewardCached(String type){
        LOG.D(TAG,"isRewardCached:type-" + type+ "==================");
        if (mNXRewardAD != null) {
            return String.valueOf(mNXRewardAD.cache());
        }else {
            return "false";
        }
    }

    /**
     * Replaces the listener set by fillNXRewardAD so that the outcome is reported to the Unity
     * object named by type. onReward only marks the reward as earned; onAdClose then sends "suss"
     * or "false", and onShowFailed sends "no ad". Both paths destroy the ad and clear the field.
     */
    public static void showNXRewardAD(final String type){
        LOG.D(TAG,"showNXRewardAD:type-" + type);
        if (mNXRewardAD == null) {
            fillNXRewardAD(type);
        }
        ThreadPool.runOnUi(()->{
            // Reset before every show so that a reward earned in an earlier ad does not carry
            // over.
            complete = false;
            if (mNXRewardAD == null) return;
            mNXRewardAD.setADListener(new ADListener() {

                @Override
                public void onLoadSuss() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdClose() {
                    if (complete) {
                        RewardCallBack(type,"suss");
                    } else {
                        RewardCallBack(type,"false");
                    }
                    mNXRewardAD.destroy();
                    mNXRewardAD = null;
                }

                @Override
                public void onReward() {
                    complete = true;
                }

                @Override
                public void onShowFailed(String msg) {
                    RewardCallBack(type,"no ad");
                    mNXRewardAD.destroy();
                    mNXRewardAD = null;
                }
            });
            mNXRewardAD.show(null);
        });
    }
    /**
     * The express container is made visible only in onLoadSuss, so it stays hidden until the new
     * ad has loaded.
     */
    public static void showExpressAD(String type){
        LOG.D(TAG,"showExpressAD type----" + type);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new express ad is built on each call and rendered into R.id.express_layout.
                // The previous one is destroyed first.
                if (mNXExpressAD != null) {
                    mNXExpressAD.destroy();
                }
                mNXExpressAD = new BigWinAD(mActivity, "EXPRESS_AD_SLOT_ID", UIUtils.getScreenWidthDp(mActivity),285);
                mNXExpressAD.setADListener(new ADListener() {

                    @Override
                    public void onLoadSuss() {
                        mActivity.findViewById(R.id.express_layout).setVisibility(View.VISIBLE);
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

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onShowFailed(String msg) {
                    }
                });
                mNXExpressAD.fill();
                mNXExpressAD.show(mActivity.findViewById(R.id.express_layout));
            }
        });
    }

    /**
     * Hides the container, then destroys the ad and empties the container. The field keeps its
     * reference here; it is cleared only in destroy().
     */
    public static void destoryExpressAD(String type){
        LOG.D(TAG,"destoryExpressAD type----" + type);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.findViewById(R.id.express_layout).setVisibility(View.GONE);
                if (mNXExpressAD != null) {
                    mNXExpressAD.destroy();
                    ((ViewGroup) mActivity.findViewById(R.id.express_layout)).removeAllViews();
                }
            }
        });
    }

    /**
     * Teardown of every ad object that is present. The fields are cleared, so a later activity
     * fills new ads.
     */
    public static void destroy() {
        LOG.D(TAG,"destroy");
        if (mNXRewardAD != null) {
            mNXRewardAD.destroy();
            mNXRewardAD = null;
        }
        if (mNXExpressAD != null) {
            mNXExpressAD.destroy();
            mNXExpressAD = null;
        }
        if (mNXFullScreenVideoAD != null) {
            mNXFullScreenVideoAD.destroy();
            mNXFullScreenVideoAD = null;
        }
        if (mNXInterstitialAD != null) {
            mNXInterstitialAD.destroy();
            mNXInterstitialAD = null;
        }
    }

    /**
     * Sends each counter as "time" under its own event name, then zeroes all three. Each report
     * therefore covers only the activity since the previous call.
     */
    public static void ExitReport() {
        LOG.D(TAG,"ExitReport");
        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map2 = new HashMap<>();
        Map<String, Object> map3 = new HashMap<>();
        map1.put("time",Per_active_adview);
        map2.put("time",Per_active_stage);
        map3.put("time",Per_active_challenge);
        Report.sendNormal(mActivity, "Per_active_adview", map1);
        Report.sendNormal(mActivity, "Per_active_stage", map2);
        Report.sendNormal(mActivity, "Per_active_challenge", map3);
        Per_active_stage = 0;
        Per_active_adview = 0;
        Per_active_challenge = 0;
    }

    public static void Report(String type) {
        LOG.D(TAG, "Report  type-----" + type);
        String[] array = type.split(",");
        // With three fields, the input is "event,key,value" and sent as a one-entry map. Otherwise
        // the whole string is sent as a plain event.
        if(array.length>2){
            // Example: "level_end,stage,3" sends event level_end with {stage: "3"}. Fields after
            // the third are ignored.
            Map<String, Object> map = new HashMap<>();
            map.put(array[1],array[2]);
            Report.sendNormal(mActivity,array[0],map);
            LOG.D(TAG, "Report  key-----" + array[0]);
        }else{
            // Fewer than three fields, for example "start", send the whole input string as the
            // event name.
            Report.send(mActivity,type);
        }
    }

    /**
     * type is "level,status,duration,userLevel", for example "5,win,30,2"; all four values are
     * sent as strings. Fewer than four fields sends nothing.
     */
    public static void ReportLevel(String type) {
        LOG.D(TAG, "ReportLevel  type-----" + type);
        String[] array = type.split(",");
        if(array.length<4){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("game_level",array[0]);
        map.put("game_status",array[1]);
        map.put("game_duration",array[2]);
        map.put("game_user_level",array[3]);
        Report.send(mActivity,"um_plus_game_level", map);
    }

    /**
     * type is "source,coin,level,userLevel". In "daily,50,3,2" the coin is parsed to 50.0; a
     * non-numeric coin throws NumberFormatException before anything is sent.
     */
    public static void ReportBonus(String type) {
        LOG.D(TAG, "ReportBonus  type-----" + type);
        String[] array = type.split(",");
        if(array.length<4){
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("game_bonus_source",array[0]);
        map.put("game_coin",Double.valueOf(array[1]));
        map.put("game_level",array[2]);
        map.put("game_user_level",array[3]);
        Report.send(mActivity,"um_plus_game_bonus",map);
    }

    /**
     * type is "item,amount,coin,level,userLevel", for example "potion,2,10.5,4,3": amount is
     * parsed as an int and coin as a double. Fewer than five fields sends nothing.
     */
    public static void ReportUse(String type) {
        LOG.D(TAG, "ReportUse  type-----" + type);
        String[] array = type.split(",");
        if(array.length<5){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("game_item", array[0]);
        map.put("game_amount", Integer.valueOf(array[1]));
        map.put("game_coin", Double.valueOf(array[2]));
        map.put("game_level", array[3]);
        map.put("game_user_level", array[4]);
        Report.send(mActivity, "um_plus_game_use", map);
    }

    /**
     * Takes the same five-field layout and parsing as ReportUse, but sends under the buy event.
     */
    public static void ReportBuy(String type) {
        LOG.D(TAG, "ReportBuy  type-----" + type);
        String[] array = type.split(",");
        if(array.length<5){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("game_item",array[0]);
        map.put("game_amount",Integer.valueOf(array[1]));
        map.put("game_coin",Double.valueOf(array[2]));
        map.put("game_level",array[3]);
        map.put("game_user_level",array[4]);
        Report.send(mActivity, "um_plus_game_buy", map);
    }

}
