/*
 * Stand-in for one ad of the ad SDK, for a slot id: a load answers later on the main thread, with
 * no fill unless f.setFill switched it on; a filled ad shows as a plain placeholder with the word
 * AD, in the given container or, with none, in a full-screen dialog.
 */
package b.c.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public class d {
    private static final String TYPE = "placeholder";
    private final Activity activity;
    private final String sid;
    private final float widthDp;
    private final float heightDp;
    private final a_2 listener;
    private boolean loaded;
    private boolean destroyed;
    private boolean skipped;
    private TextView view;
    private Dialog dialog;

    public d(Activity activity, String sid, float widthDp, float heightDp, a_2 listener) {
        this.activity = activity;
        this.sid = sid;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.listener = listener;
    }

    private void report(Consumer<a_2> event) {
        if (f.callback != null) {
            event.accept(f.callback);
        }
        event.accept(listener);
    }

    /**
     * Load.
     */
    public void a() {
        report(l -> l.onAdLoad(sid, TYPE, sid, null));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (f.fill) {
                loaded = true;
                report(l -> l.onAdLoaded(sid, TYPE, sid, null));
            } else {
                report(l -> l.onAdLoadError(sid, TYPE, sid, null, 20001, "no fill"));
            }
        });
    }

    /**
     * Show, in the container or, when it is null, full screen.
     */
    public void b(ViewGroup container) {
        if (!loaded || destroyed) {
            report(l -> l.onAdShowError(sid, TYPE, sid, null, 20002, "no ad loaded"));
            return;
        }
        loaded = false;
        view = new TextView(activity);
        view.setText("AD");
        view.setTextColor(Color.BLACK);
        view.setTextSize(28);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        if (container != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            int height = heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
            container.addView(view, new ViewGroup.LayoutParams((int) (widthDp * density), height));
            view.setOnClickListener(v -> {
                report(l -> l.onAdClicked(sid, TYPE, sid, null));
                container.removeView(view);
                report(l -> l.onAdClose(sid, TYPE, sid, null));
            });
        } else {
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(view);
            view.setOnClickListener(v -> {
                report(l -> l.onAdClicked(sid, TYPE, sid, null));
                dialog.dismiss();
            });
            // The back key skips the ad: it closes with no reward.
            dialog.setOnCancelListener(di -> skipped = true);
            dialog.setOnDismissListener(di -> {
                if (destroyed) {
                    return;
                }
                if (!skipped) {
                    report(l -> l.onRewardedVideo(sid, TYPE, sid, null));
                }
                report(l -> l.onAdClose(sid, TYPE, sid, null));
            });
            dialog.show();
        }
        report(l -> l.onAdShow(sid, TYPE, sid, null));
    }

    /**
     * Destroy: drops the ad and its view, and reports nothing more.
     */
    public void c() {
        destroyed = true;
        loaded = false;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
