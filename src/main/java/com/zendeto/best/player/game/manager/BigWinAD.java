/*
 * Wraps one d object for a slot and forwards the a_2 methods it implements to an optional
 * ADListener. mLoaded and mShowOnLoad hold the state: onAdLoaded marks an ad ready. show then
 * either passes a ready ad's container to mAd.b at once, or records a pending show that onAdLoaded
 * completes with the saved container.
 */
package com.zendeto.best.player.game.manager;

import android.app.Activity;
import android.view.ViewGroup;

import b.c.a.a.a_2;
import b.c.a.a.d;

import com.zendeto.best.player.game.listener.ADListener;

/**
 * One ad for a slot id. show() may come before the load has ended; the ad is then shown once it
 * has loaded.
 */
public class BigWinAD implements a_2 {
    private final d mAd;
    private ADListener mListener;
    private ViewGroup mContainer;
    private boolean mLoaded;
    private boolean mShowOnLoad;

    public BigWinAD(Activity activity, String slotId, float widthDp) {
        this(activity, slotId, widthDp, 0);
    }

    /**
     * A height of 0 fills the container's height.
     */
    public BigWinAD(Activity activity, String slotId, float widthDp, float heightDp) {
        mAd = new d(activity, slotId, widthDp, heightDp, this);
    }

    public void setADListener(ADListener listener) {
        mListener = listener;
    }

    public void fill() {
        mAd.a();
    }

    /**
     * A null container shows the ad full screen.
     */
    public void show(ViewGroup container) {
        mContainer = container;
        if (mLoaded) {
            // Clearing mLoaded first lets each loaded ad serve a single show; a second show waits
            // for the next onAdLoaded, and cache() turns false.
            mLoaded = false;
            mAd.b(container);
        } else {
            mShowOnLoad = true;
        }
    }

    /**
     * True while a loaded ad waits to be shown.
     */
    public boolean cache() {
        return mLoaded;
    }

    public void destroy() {
        mLoaded = false;
        mShowOnLoad = false;
        mAd.c();
    }

    @Override
    public void onAdLoad(String sid, String adType, String aid, String extra) {
    }

    @Override
    public void onAdLoaded(String sid, String adType, String aid, String extra) {
        // The listener's onLoadSuss runs before any pending show, so during it cache() still
        // returns true.
        mLoaded = true;
        if (mListener != null) {
            mListener.onLoadSuss();
        }
        if (mShowOnLoad) {
            mShowOnLoad = false;
            // Calls show again now that mLoaded is true, which clears it and uses the container
            // saved by the earlier show, e.g. null for full screen.
            show(mContainer);
        }
    }

    @Override
    public void onAdLoadError(String sid, String adType, String aid, String extra, int errorCode, String errorMessage) {
        // Dropping the pending show means an ad that loads later is only kept for the next show,
        // not shown unasked.
        mShowOnLoad = false;
        if (mListener != null) {
            mListener.onShowFailed(errorMessage);
        }
    }

    @Override
    public void onAdShowError(String sid, String adType, String aid, String extra, int errorCode, String errorMessage) {
        if (mListener != null) {
            mListener.onShowFailed(errorMessage);
        }
    }

    @Override
    public void onAdShow(String sid, String adType, String aid, String extra) {
        if (mListener != null) {
            mListener.onAdShow();
        }
    }

    @Override
    public void onAdClicked(String sid, String adType, String aid, String extra) {
        if (mListener != null) {
            mListener.onAdClick();
        }
    }

    @Override
    public void onRewardedVideo(String sid, String adType, String aid, String extra) {
        if (mListener != null) {
            mListener.onReward();
        }
    }

    @Override
    public void onAdClose(String sid, String adType, String aid, String extra) {
        if (mListener != null) {
            mListener.onAdClose();
        }
    }
}
