package com.ss.unifysdk.common.cp.callback;

import com.ss.unifysdk.common.cp.bean.LoginResult;

/** Stand-in for the channel SDK's callback interface. */
public interface ZjLoginCallBack {
    void onLoginSuccess(LoginResult loginResult);

    void onLoginFail(int code, String errMsg);

    void onLoginCancel(String msg);
}
