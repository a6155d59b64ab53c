package com.ss.unifysdk.common.cp.callback;

/** Stand-in for the channel SDK's callback interface. */
public interface ZjInitCallBack {
    void onInitSuccess();

    void onInitFail(String msg);
}
