package com.ss.unifysdk.common.cp.bean;

/** Stand-in for the channel SDK's login result. */
public class LoginResult {
    private final String userId;

    public LoginResult(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "LoginResult{userId=" + userId + "}";
    }
}
