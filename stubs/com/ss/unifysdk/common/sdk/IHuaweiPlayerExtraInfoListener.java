package com.ss.unifysdk.common.sdk;

/** Stand-in for the channel SDK's player-info listener. */
public interface IHuaweiPlayerExtraInfoListener {
    void onGet(boolean canLimit, boolean isMinors, long timestamp);
}
