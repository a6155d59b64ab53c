package com.ss.unifysdk.adbase;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ss.unifysdk.adbase.bean.ZjRewardAdParams;
import com.ss.unifysdk.adbase.listener.IRewardVideoAdListener;
import com.ss.unifysdk.adbase.mediation.ZjRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel SDK's ad API: uninitialised until init; a load is printed, kept, and
 * answered later on the main looper, as a network load would be.
 */
public class ZjAdApi {
    /** A test or the example may put a fresh one here. */
    public static ZjAdApi instance = new ZjAdApi();
    public final List<String> requests = new ArrayList<>();
    public boolean initialised;
    /** Non-zero: init fails with this code. */
    public int initFailCode;
    /** Non-zero: loads fail with this code (no fill). */
    public int loadFailCode;
    /** The OPPO reward scene of the ads that load. */
    public int rewardScene;

    public static ZjAdApi getInstance() {
        return instance;
    }

    public boolean isInitSuccess() {
        return initialised;
    }

    public void init(Application application, IAdSdkInitListener listener) {
        initialised = initFailCode == 0;
        if (initialised) listener.onSuccess();
        else listener.onFailed(initFailCode, "ad SDK init failed");
    }

    public void loadRewardVideo(ZjRewardAdParams params, IRewardVideoAdListener listener) {
        String line = "loadRewardVideo " + params.posId + " orientation=" + params.videoPlayOrientation;
        requests.add(line);
        System.out.println("[Ads] " + line);
        final int failCode = loadFailCode;
        final ZjRewardVideoAd ad = new ZjRewardVideoAd(rewardScene);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failCode == 0) listener.onRewardVideoAdLoad(ad);
            else listener.onError(failCode, "no ad fill");
        });
    }
}
