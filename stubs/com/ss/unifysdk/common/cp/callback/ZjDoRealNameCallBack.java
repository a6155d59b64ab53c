package com.ss.unifysdk.common.cp.callback;

/** Stand-in for the channel SDK's callback interface. */
public interface ZjDoRealNameCallBack {
    void onVerifiedSuccess(int minor);

    void onVerifiedFail(int minor, String errMsg, boolean isContinue);
}
