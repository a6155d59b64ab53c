package com.ss.unifysdk.adbase.listener;

import com.ss.unifysdk.adbase.mediation.ZjRewardVideoAd;

/** Stand-in for the channel SDK's rewarded-video load listener. */
public interface IRewardVideoAdListener {
    void onError(int code, String msg);

    void onRewardVideoAdLoad(ZjRewardVideoAd videoAd);
}
