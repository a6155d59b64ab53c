package com.ss.unifysdk.adbase;

/** Stand-in for the channel SDK's ad init listener. */
public interface IAdSdkInitListener {
    void onSuccess();

    void onFailed(int failCode, String msg);
}
