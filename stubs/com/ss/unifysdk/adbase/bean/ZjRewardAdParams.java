package com.ss.unifysdk.adbase.bean;

import android.content.Context;

/** Stand-in for the channel SDK's rewarded-video request. */
public class ZjRewardAdParams {
    public final String posId;
    public Context context;
    public boolean supDeekLink;
    public int videoPlayOrientation;
    public int rewardAmount;
    public String rewardName;

    public ZjRewardAdParams(String posId) {
        this.posId = posId;
    }
}
