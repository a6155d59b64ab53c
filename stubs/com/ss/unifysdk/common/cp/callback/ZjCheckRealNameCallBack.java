package com.ss.unifysdk.common.cp.callback;

/** Stand-in for the channel SDK's callback interface. */
public interface ZjCheckRealNameCallBack {
    void onState(int state);
}
