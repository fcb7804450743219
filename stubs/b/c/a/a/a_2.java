/*
 * Stand-in for the ad SDK's ad callback, which no registry serves. Every ad event reaches the
 * global callback given to f.e and the ad's own listener.
 */
package b.c.a.a;

public interface a_2 {
    void onAdLoad(String sid, String adType, String aid, String extra);

    void onAdLoadError(String sid, String adType, String aid, String extra, int errorCode, String errorMessage);

    void onAdLoaded(String sid, String adType, String aid, String extra);

    void onAdClicked(String sid, String adType, String aid, String extra);

    void onAdShow(String sid, String adType, String aid, String extra);

    void onAdShowError(String sid, String adType, String aid, String extra, int errorCode, String errorMessage);

    void onRewardedVideo(String sid, String adType, String aid, String extra);

    void onAdClose(String sid, String adType, String aid, String extra);
}
