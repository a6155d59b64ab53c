package com.ss.unifysdk.usdk;

import android.app.Activity;
import android.content.Context;

import com.ss.unifysdk.common.cp.bean.LoginResult;
import com.ss.unifysdk.common.cp.callback.ZjCheckRealNameCallBack;
import com.ss.unifysdk.common.cp.callback.ZjDoRealNameCallBack;
import com.ss.unifysdk.common.cp.callback.ZjExitCallBack;
import com.ss.unifysdk.common.cp.callback.ZjInitCallBack;
import com.ss.unifysdk.common.cp.callback.ZjLoginCallBack;
import com.ss.unifysdk.common.sdk.IHuaweiPlayerExtraInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel SDK (sign-in, real-name verification, exit, channel info), which no
 * registry serves: plain behaviour; the zone jumps and permission results it is handed are printed
 * and kept.
 */
public class ZjSdkApi {
    public static final String OPPO_LEISURE = "oppo_leisure";
    /** A test or the example may put a fresh one here. */
    public static ZjSdkApi instance = new ZjSdkApi();
    public final List<String> calls = new ArrayList<>();
    /** The channel of this build; init fails while none is set. */
    public String channelId = "default";
    /** 0 unverified, 1 verified. */
    public int realNameState;
    /** true: the channel shows its own exit dialog (onChannelExit); false: the game does (onGameExit). */
    public boolean channelExit = true;
    public IHuaweiPlayerExtraInfoListener playerInfoListener;

    public static ZjSdkApi getInstance() {
        return instance;
    }

    private void record(String line) {
        calls.add(line);
        System.out.println("[Channel] " + line);
    }

    public void init(Activity activity, ZjInitCallBack callBack) {
        if (channelId == null) callBack.onInitFail("no channel set");
        else callBack.onInitSuccess();
    }

    public String getChannelId(Context context) {
        return channelId;
    }

    public void login(Activity activity, ZjLoginCallBack callBack) {
        callBack.onLoginSuccess(new LoginResult("guest"));
    }

    public void registerHuaweiPlayerInfoListener(Activity activity, IHuaweiPlayerExtraInfoListener listener) {
        playerInfoListener = listener;
    }

    public void checkRealNameVerified(Activity activity, ZjCheckRealNameCallBack callBack) {
        callBack.onState(realNameState);
    }

    public void doRealNameVerified(Activity activity, ZjDoRealNameCallBack callBack) {
        realNameState = 1;
        callBack.onVerifiedSuccess(0);
    }

    public void exit(Activity activity, ZjExitCallBack callBack) {
        if (channelExit) callBack.onChannelExit();
        else callBack.onGameExit();
    }

    public boolean isOppoLeisureChannel() {
        return OPPO_LEISURE.equals(channelId);
    }

    public void jumpOppoLeisureSubject() {
        record("jumpOppoLeisureSubject");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult " + requestCode);
    }
}
