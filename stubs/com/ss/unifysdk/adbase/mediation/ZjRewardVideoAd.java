package com.ss.unifysdk.adbase.mediation;

import android.app.Activity;

/** Stand-in for a loaded rewarded video: show plays the playback callbacks in order. */
public class ZjRewardVideoAd {
    private final int oppoRewardScene;
    private InteractionCallback callback;

    public ZjRewardVideoAd(int oppoRewardScene) {
        this.oppoRewardScene = oppoRewardScene;
    }

    public int getOppoRewardScene() {
        return oppoRewardScene;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        InteractionCallback c = callback;
        c.onAdShow();
        c.onVideoPlayStart();
        c.onReward();
        c.onVideoPlayComplete();
        c.onVideoPlayClose(0);
    }

    public void destroy() {
        callback = null;
    }

    public interface InteractionCallback {
        void onReward();

        void onAdShow();

        void onAdClick(long result);

        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int errorCode, String errorMessage);

        void onVideoPlaySkip();

        void onVideoPlayClose(long position);

        void onLandingPageOpen();

        void onLandingPageClose();
    }
}
