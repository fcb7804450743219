/*
 * Builds and shows the app's modal popups (share-code entry, exit confirmation, share link,
 * network error, photo source picker, save-on-back and success) from inflated layouts, and hands
 * the user's choice back through the small listener interfaces declared here. One lazily created
 * instance holds two dialog slots: alertDialog, used by every popup except the network one, and
 * netDialog, used only by the network popup. Showing a popup cancels whatever is in its own slot,
 * so the network popup can sit on top of any other. Each show method cancels the old dialog,
 * creates a new one, inflates its layout, wires the buttons, hides the ad container, sets the
 * view, shows it and then stretches the window. Most also report a show event, and the exit and
 * picker popups load a BigWinAD into the container and destroy it on dismiss.
 */
package com.zendeto.best.player.game.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import b.b.a.q.a_2;

import com.zendeto.best.player.game.R;
import com.zendeto.best.player.game.listener.ADListener;
import com.zendeto.best.player.game.manager.BigWinAD;
import com.zendeto.best.player.game.manager.Report;
import com.zendeto.best.player.game.view.PhoneCode;

import java.util.HashMap;
import java.util.Map;

public class DialogUtils {
    /**
     * Created on the first getInstance() call and then returned to every later caller.
     */
    private static DialogUtils sInstance;
    private boolean flag = false;
    /**
     * Slot shared by all popups but the network one; the button lambdas read this field at click
     * time, not a captured local.
     */
    private AlertDialog alertDialog;
    /**
     * Kept separate from alertDialog so a connectivity prompt never cancels, or is cancelled by,
     * another popup.
     */
    private AlertDialog netDialog;

    public static final  String FALSE = "2";
    public static final  String SUSS = "1";
    public static final  String OTHER1 = "3";
    public static final  String OTHER2 = "4";
    public static final  String OTHER3 = "5";


    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DialogUtils();
        }
        return sInstance;
    }

    /**
     * Callback for the picker popup; exactly one method fires, after the dialog has already been
     * dismissed.
     */
    public interface PickerOptionListener {
        void onChooseGallerySelected();

        void onTakeCameraSelected();
    }

    public interface shareListener {
        void share();
    }

    public interface enterListener {
        void enter(String code);
    }

    /**
     * Callback for the back/save popup: doSave for the save button, close for the close button,
     * each after dismissal.
     */
    public interface saveListener {
        void doSave();
        void close();
    }


    /**
     * Treats the device as online only when an active network exists and reports itself available;
     * a null active network means offline.
     */
    private boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Lets callers close the network popup from outside, for example once connectivity returns; it
     * does nothing if no network popup was ever shown.
     */
    public void cancelNetWorkDialog() {
        if (netDialog != null) {
            netDialog.cancel();
        }
    }

    /**
     * Asks for a share code and passes it to the listener only if it is exactly six characters
     * long.
     */
    public void showEnterDialog(Context context, enterListener listener) {
        // Cancels any popup still in the shared slot so two of them never stack.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(context).create();
        View v = LayoutInflater.from(context).inflate(R.layout.enter_code_dialog_layout, null, false);
        ImageView sureBtn = v.findViewById(R.id.sure);
        ImageView closeBtn = v.findViewById(R.id.close);
        PhoneCode phoneCode = v.findViewById(R.id.enter);

        // Every show event in this class carries the same params map, time set to 1.
        Map<String, Object> params = new HashMap<>();
        params.put("time", 1);
        Report.sendNormal(context, "enter_dialog_show", params);

        closeBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
        });

        sureBtn.setOnClickListener(view -> {
            a_2.c(view);
            // A 5-character entry such as "12345" fails the length check and only shows a toast
            // with the dialog left open; "123456" reaches listener.enter and then closes the
            // dialog.
            if (phoneCode.getPhoneCode() != null
                    && !phoneCode.getPhoneCode().isEmpty() && phoneCode.getPhoneCode().length() == 6) {
                listener.enter(phoneCode.getPhoneCode());
                alertDialog.dismiss();

            } else {
                Toast.makeText(context.getApplicationContext(), "分享码错误", Toast.LENGTH_SHORT).show();
            }
        });

        // The back key closes the dialog, but a tap outside it does not.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        // The shared layouts include an ad slot; this popup keeps it hidden because it loads no
        // ad.
        FrameLayout videoContainer = v.findViewById(R.id.native_container);
        videoContainer.setVisibility(View.GONE);


        alertDialog.setView(v);
        alertDialog.show();
        // The window is adjusted after show() so the popup spans the full screen width, stays
        // centred and uses an empty drawable in place of the default dialog frame.
        Window w = alertDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setAttributes(lp);
    }


    /**
     * Confirms leaving the app; "play" only closes the popup, while "exit" closes it and finishes
     * the given activity.
     */
    public void showExitDialog(Activity activity) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(activity).create();
        View v = LayoutInflater.from(activity).inflate(R.layout.exit_dialog_layout, null, false);
        ImageView exitBtn = v.findViewById(R.id.exit);
        ImageView playBtn = v.findViewById(R.id.play);

        Map<String, Object> params = new HashMap<>();
        params.put("time", 1);
        Report.sendNormal(activity, "quit_dialog_show", params);

        // A fresh ad object is made on every call, and the dismiss listener below ties its
        // lifetime to this dialog.
        BigWinAD bigWinAD = new BigWinAD(activity, "YOUR_AD_UNIT_ID", UIUtils.getScreenWidthDp(activity));
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a_2.c(view);
                alertDialog.dismiss();
            }
        });

        exitBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
            // The dialog is dismissed before finish() so it is not left attached to a finishing
            // activity.
            activity.finish();
        });

        // Runs for every way the dialog closes (button, back key or outside tap), so the ad is
        // destroyed once per popup.
        alertDialog.setOnDismissListener(dialogInterface -> bigWinAD.destroy());

        alertDialog.setCancelable(true);
        // Unlike the other popups, a tap outside closes this one too.
        alertDialog.setCanceledOnTouchOutside(true);

        FrameLayout videoContainer = v.findViewById(R.id.native_container);
        videoContainer.setVisibility(View.GONE);
        bigWinAD.setADListener(new ADListener() {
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
            public void onShowFailed(String s) {

            }

            @Override
            public void onLoadSuss() {
                // The ad container stays GONE until loading succeeds, so a failed load leaves no
                // empty space in the popup.
                videoContainer.setVisibility(View.VISIBLE);
            }
        });
        // The load is started before show(container) is called with the target view.
        bigWinAD.fill();
        bigWinAD.show(videoContainer);

        alertDialog.setView(v);
        alertDialog.show();
        Window w = alertDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setAttributes(lp);
    }

    /**
     * Shows the given code with a button that calls listener.share(); open, close and share each
     * send their own report event.
     */
    public void showLinkDialog(Context context, String code, shareListener listener) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(context).create();
        View v = LayoutInflater.from(context).inflate(R.layout.link_dialog_layout, null, false);
        ImageView linkBtn = v.findViewById(R.id.link);
        ImageView closeBtn = v.findViewById(R.id.close);
        TextView codTx = v.findViewById(R.id.code);
        codTx.setText (code);

        Report.send(context, "Melon_importskin_guide_show");

        closeBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
            Report.send(context, "Melon_importskin_guide_close");
        });

        linkBtn.setOnClickListener(view -> {
            a_2.c(view);
            listener.share();
            alertDialog.dismiss();
            Report.send(context, "Melon_importskin_guide_import");
        });

        // Neither the back key nor an outside tap closes it, so only the two buttons can.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        FrameLayout videoContainer = v.findViewById(R.id.native_container);
        videoContainer.setVisibility(View.GONE);



        alertDialog.setView(v);
        alertDialog.show();
        Window w = alertDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setAttributes(lp);
    }

    /**
     * Shows a retry prompt that stays up until a retry finds the network available or
     * cancelNetWorkDialog() is called.
     */
    public void showNetWorkDialog(Context context) {
        if (netDialog != null) {
            netDialog.cancel();
        }
        netDialog = new AlertDialog.Builder(context).create();
        View v = LayoutInflater.from(context).inflate(R.layout.net_dialog_layout, null, false);
        ImageView resetBtn = v.findViewById(R.id.reset);

        Map<String, Object> params = new HashMap<>();
        params.put("time", 1);
        Report.sendNormal(context, "net_dialog_show", params);

        resetBtn.setOnClickListener(view -> {
            a_2.c(view);
            // Connectivity is checked again on every tap; while offline, each tap only shows a
            // toast.
            if (isNetWorkAvailable(context)) {
                netDialog.dismiss();
            } else {
                Toast.makeText(context.getApplicationContext(), "网络连接失败，请检查", Toast.LENGTH_SHORT).show();
            }
        });

        // Not cancelable, so the user cannot dismiss the prompt while still offline.
        netDialog.setCancelable(false);
        netDialog.setCanceledOnTouchOutside(false);

        FrameLayout videoContainer = v.findViewById(R.id.native_container);
        videoContainer.setVisibility(View.GONE);


        netDialog.setView(v);
        netDialog.show();
        Window w = netDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setAttributes(lp);
    }

    /**
     * Offers camera or gallery as the image source; an ad is loaded into the popup the same way as
     * in the exit dialog.
     */
    public void showPickerDialog(Activity context, PickerOptionListener listener) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(context).create();
        View v = LayoutInflater.from(context).inflate(R.layout.picker_dialog_layout, null, false);
        ImageView closeBtn = v.findViewById(R.id.close);
        ImageView cameraBtn = v.findViewById(R.id.camera);
        ImageView pickerBtn = v.findViewById(R.id.picker);

        Map<String, Object> params = new HashMap<>();
        params.put("time", 1);
        Report.sendNormal(context, "picker_dialog_show", params);

        BigWinAD bigWinAD = new BigWinAD(context, "YOUR_AD_UNIT_ID", UIUtils.getScreenWidthDp(context));
        closeBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
        });

        cameraBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
            // The listener runs after dismissal, so whatever it opens is not covered by this
            // popup.
            listener.onTakeCameraSelected();
        });

        pickerBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
            listener.onChooseGallerySelected();
        });

        // Closing with the close button, the back key or a choice all destroy the ad.
        alertDialog.setOnDismissListener(dialogInterface -> bigWinAD.destroy());

        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        FrameLayout videoContainer = v.findViewById(R.id.native_container);
        videoContainer.setVisibility(View.GONE);
        bigWinAD.setADListener(new ADListener() {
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
            public void onShowFailed(String s) {

            }

            @Override
            public void onLoadSuss() {
                videoContainer.setVisibility(View.VISIBLE);

            }
        });
        bigWinAD.fill();
        bigWinAD.show(videoContainer);


        alertDialog.setView(v);
        alertDialog.show();
        Window w = alertDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setAttributes(lp);
    }

    /**
     * Offers save or discard; it sends no show report and can only be left through its two
     * buttons.
     */
    public void showSaveDialog(Context context, saveListener listener) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(context).create();
        View v = LayoutInflater.from(context).inflate(R.layout.back_save_dialog_layout, null, false);
        ImageView saveBtn = v.findViewById(R.id.save);
        ImageView closeBtn = v.findViewById(R.id.close);

        closeBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
            listener.close();
        });

        saveBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
            listener.doSave();
        });

        // With both cancel paths off, the listener always receives doSave or close, and never
        // neither.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        FrameLayout videoContainer = v.findViewById(R.id.native_container);
        videoContainer.setVisibility(View.GONE);


        alertDialog.setView(v);
        alertDialog.show();
        Window w = alertDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setAttributes(lp);
    }

    /**
     * Confirms success and offers a share action; the back key closes it but an outside tap does
     * not.
     */
    public void showSussDialog(Context context, shareListener listener) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(context).create();
        View v = LayoutInflater.from(context).inflate(R.layout.suss_dialog_layout, null, false);
        ImageView shareBtn = v.findViewById(R.id.share);
        ImageView closeBtn = v.findViewById(R.id.close);

        Map<String, Object> params = new HashMap<>();
        params.put("time", 1);
        Report.sendNormal(context, "suss_dialog_show", params);


        closeBtn.setOnClickListener(view -> {
            a_2.c(view);
            alertDialog.dismiss();
        });

        shareBtn.setOnClickListener(view -> {
            a_2.c(view);
            // The share callback runs before dismissal, unlike the picker and save popups, which
            // dismiss first.
            listener.share();
            alertDialog.dismiss();
        });

        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        FrameLayout videoContainer = v.findViewById(R.id.native_container);
        videoContainer.setVisibility(View.GONE);


        alertDialog.setView(v);
        alertDialog.show();
        Window w = alertDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawable(new BitmapDrawable());
        w.setAttributes(lp);
    }
}
