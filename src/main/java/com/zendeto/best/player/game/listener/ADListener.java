/*
 * Receives one ad's events from BigWinAD; onShowFailed gets load errors and show errors alike.
 */
package com.zendeto.best.player.game.listener;

public interface ADListener {
    void onLoadSuss();

    void onShowFailed(String error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onReward();
}
