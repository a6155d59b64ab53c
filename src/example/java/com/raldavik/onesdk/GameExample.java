/*
 * Drives MainActivity end to end as the Unity game would, with this class as every game callback
 * and each callback printed. ZjAdApi answers loads on the main looper, so every load is followed
 * by idle(). That lets onRewardVideoAdLoad fill the shared ad field before the ad gets a listener
 * and is shown. Midway the run rewrites the channel id and reward scene on the ZjSdkApi and
 * ZjAdApi singletons, and nothing here resets them.
 */
package com.raldavik.onesdk;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ss.unifysdk.adbase.ZjAdApi;
import com.ss.unifysdk.usdk.ZjSdkApi;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity game's part: Robolectric, the Android host here, starts MainActivity as Android
 * would, then the game's scripts call the plug-in with callbacks of their own, which print what
 * they get. Run it with {@code mvn -q -Pexample test}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements IZjLoginCallBack, IZjCheckRealNameCallBack, IZjDoRealNameCallBack,
        IExitCallBack, ILGRewardVideoAdCallback, RewardVideoADListener {
    /**
     * Set only by onRewardVideoAdLoad, so it stays null or stale until idle() runs the posted
     * answer to a load.
     */
    private RewardVideoAD ad;

    private static void say(String line) {
        System.out.println("[Game] " + line);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints the latest toast, if there is one, and resets the record so the next call sees only
     * newer toasts.
     */
    private static void toast() {
        if (ShadowToast.getTextOfLatestToast() != null) say("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        say("isInitSuccess " + MainActivity.isInitSuccess + ", channel id " + activity.getChannelId());
        MainActivity.Login(this);
        activity.checkRealNameVerified(this);
        activity.doRealNameVerified(this);
        activity.checkRealNameVerified(this);
        activity.onEventV3("level_up", "3");

        // Each pass loads twice without idling in between, so the second call finds the first
        // still pending; MainActivityTest checks that this sends no second request.
        for (boolean landscape : new boolean[] {true, false}) {
            say("load " + (landscape ? "landscape" : "portrait") + ", then load again while it loads");
            activity.loadRewardVideoAd(landscape, this);
            activity.loadRewardVideoAd(landscape, this);
            idle();
            // Must come before the show, because playback callbacks go to the listener the ad
            // holds at show time.
            ad.SetInteractionCallback(this);
            ad.ShowRewardVideoAd();
        }
        // Completion released the ad, so this show plays nothing and, per MainActivityTest,
        // reports onError with -1000 instead.
        say("show the finished ad again");
        ad.ShowRewardVideoAd();

        // On the default channel id the check is false and the jump reaches no SDK; after
        // channelId is set to OPPO_LEISURE, the same two calls give true and a recorded jump.
        say("OPPO leisure channel? " + MainActivity.isOppoLeisureChannel() + "; open the zone");
        MainActivity.jumpOppoLeisureSubject();
        ZjSdkApi.getInstance().channelId = ZjSdkApi.OPPO_LEISURE;
        say("OPPO leisure channel? " + MainActivity.isOppoLeisureChannel() + "; open the zone");
        MainActivity.jumpOppoLeisureSubject();

        // OPPO_CHANNEL_ID sends the next load through the permission check, and reward scene 1
        // makes the later show raise a scene toast, as in oppoRewardSceneToasts.
        ZjSdkApi.getInstance().channelId = AdPermissionHelper.OPPO_CHANNEL_ID;
        ZjAdApi.getInstance().rewardScene = 1;
        say("OPPO channel, ad SDK not initialised: load");
        activity.loadRewardVideoAd(true, this);
        // With nothing granted and no rationale flagged, shouldJumpSetting is true, so the
        // activity is expected to show the settings toast and send no load.
        answerPermissions(activity, false);
        toast();
        activity.loadRewardVideoAd(true, this);
        answerPermissions(activity, true);
        idle();
        ad.SetInteractionCallback(this);
        ad.ShowRewardVideoAd();
        toast();

        // channelExit is still true on ZjSdkApi, so onChannelExit fires and the activity should be
        // finishing.
        activity.exitGame(this);
        say("activity finishing " + activity.isFinishing());
    }

    /** Answers the permission prompt as Android would: refused for good, or granted. */
    private void answerPermissions(MainActivity activity, boolean grant) {
        // Echoing the recorded request's code and names lets the activity match this answer to its
        // own request.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        say("asked (code " + request.requestCode + ") for " + Arrays.toString(asked) + (grant ? ": granted" : ": refused for good"));
        // Granting in the shadow application first keeps checkSelfPermission in step with the
        // answer when the activity checks again.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PERMISSION_GRANTED : PERMISSION_DENIED);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The @android:requestPermissions: who-key makes Activity route this result to
        // onRequestPermissionsResult, which reads the names and results from the two extras.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    @Override public void onLoginSuccess() { say("onLoginSuccess"); }
    @Override public void onLoginFail(int code, String errMsg) { say("onLoginFail " + code + " " + errMsg); }
    @Override public void onLoginCancel(String msg) { say("onLoginCancel " + msg); }
    @Override public void onState(int state) { say("real-name state " + state); }
    @Override public void onVerifiedSuccess(int minor) { say("onVerifiedSuccess minor=" + minor); }
    @Override public void onVerifiedFail(int minor, String errMsg, boolean isContinue) { say("onVerifiedFail " + minor + " " + errMsg + " " + isContinue); }
    @Override public void onChannelExit() { say("onChannelExit"); }
    @Override public void onGameExit() { say("onGameExit"); }
    @Override public void onRewardVideoAdLoad(RewardVideoAD ad) { this.ad = ad; say("onRewardVideoAdLoad, ready " + ad.IfADReady()); }
    @Override public void onError(int code, String msg) { say("onError " + code + " " + msg); }
    @Override public void onAdShow() { say("onAdShow"); }
    @Override public void onAdClick() { say("onAdClick"); }
    @Override public void onReward() { say("onReward"); }
    @Override public void onVideoPlayStart() { say("onVideoPlayStart"); }
    @Override public void onVideoPlayError(int errorCode, String errorMessage) { say("onVideoPlayError " + errorCode + " " + errorMessage); }
    @Override public void onVideoPlayComplete() { say("onVideoPlayComplete"); }
    @Override public void onVideoPlaySkip() { say("onVideoPlaySkip"); }
    @Override public void onVideoPlayClose() { say("onVideoPlayClose"); }
    @Override public void onLandingPageOpen() { say("onLandingPageOpen"); }
    @Override public void onLandingPageClose() { say("onLandingPageClose"); }
}
