/*
 * Checks MainActivity under Robolectric against ZjSdkApi, ZjAdApi, AppLog and UnityPlayer,
 * asserting on what those classes record. setUp swaps in fresh SDK singletons and clears the
 * static recorders, so each test starts on channel "default" with the ad SDK uninitialised. The
 * game side of each callback is a dynamic proxy. It logs every call as name[args] into a list and
 * keeps the last arguments, from which load() takes the delivered ad. Ad loads are answered on the
 * main looper, so a result exists only after the looper is idled.
 */
package com.raldavik.onesdk;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.raldavik.sc.android.ohayoo.resources.R;
import com.ss.unifysdk.adbase.ZjAdApi;
import com.ss.unifysdk.usdk.ZjSdkApi;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every proxy built by game(type) appends here, so the assertions check order across callbacks
     * of different types.
     */
    private final List<String> got = new ArrayList<>();
    /**
     * Overwritten by every proxy call, whichever proxy made it; load() finds an ad only if the
     * last call's first argument is a RewardVideoAD.
     */
    private Object[] lastArgs;
    private ZjSdkApi sdk;
    private ZjAdApi ads;

    @Before
    public void setUp() {
        // getInstance() hands out these static fields, so replacing them keeps one test's channel
        // id, flags and records out of the next test.
        sdk = ZjSdkApi.instance = new ZjSdkApi();
        ads = ZjAdApi.instance = new ZjAdApi();
        // These lists are static too, so they would otherwise carry over between tests.
        UnityPlayer.messages.clear();
        AppLog.events.clear();
    }

    /** The game's side of a callback interface: each call is kept as name[args]. */
    private <T> T game(Class<T> type) {
        return game(type, got);
    }

    private <T> T game(Class<T> type, List<String> into) {
        // Returning null suits every callback here, since all of them are void. A method without
        // arguments gets args == null and logs bare, as "onAdShow"; the others log like
        // "onLoginFail[7, network]".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            lastArgs = args;
            into.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible before
        // returning it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RewardVideoAD load(MainActivity activity, boolean landscape, ILGRewardVideoAdCallback callback) {
        activity.loadRewardVideoAd(landscape, callback);
        // Runs the posted load answer; without it the callback has not fired yet and lastArgs is
        // stale.
        shadowOf(Looper.getMainLooper()).idle();
        return lastArgs != null && lastArgs[0] instanceof RewardVideoAD ? (RewardVideoAD) lastArgs[0] : null;
    }

    @Test
    public void startInitialisesTheChannelSdkAndTellsUnity() {
        MainActivity activity = start();
        assertTrue(MainActivity.isInitSuccess);
        assertEquals(activity, MainActivity.getAdManager());
        // Init success reaches Unity exactly once, with "null" as the message.
        assertEquals(singletonList("OneSDKManager.InitCompletionHandler(null)"), UnityPlayer.messages);
    }

    @Test
    public void channelIdComesFromTheChannelSdk() {
        sdk.channelId = "vivo";
        assertEquals("vivo", start().getChannelId());
    }

    @Test
    public void startWithNoChannelFailsInit() {
        sdk.channelId = null;
        // With no channel, ZjSdkApi's init fails, and the test then expects no Unity message.
        start();
        assertFalse(MainActivity.isInitSuccess);
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void loginResultsReachTheGame() {
        MainActivity activity = start();
        // ZjSdkApi's login succeeds at once, so onLoginSuccess comes first. The fail and cancel
        // results are then fed to the activity directly and must reach the same game callback.
        MainActivity.Login(game(IZjLoginCallBack.class));
        assertNotNull(sdk.playerInfoListener);
        activity.onLoginFail(7, "network");
        activity.onLoginCancel("closed");
        assertEquals(asList("onLoginSuccess", "onLoginFail[7, network]", "onLoginCancel[closed]"), got);
    }

    @Test
    public void customEventIsFixedWhateverTheArguments() {
        // The arguments are dropped: "42" never appears, and the event name and JSON stay fixed.
        start().onEventV3("level_up", "42");
        assertEquals(singletonList("custom_event3 {\"param1\":\"game_sdk\",\"param2\":\"sdk\"}"), AppLog.events);
    }

    @Test
    public void realNameStateBeforeAndAfterVerification() {
        MainActivity activity = start();
        // Trace: the state starts at 0. Verification succeeds with minor 0 and sets the state to
        // 1, so the second check reports 1.
        activity.checkRealNameVerified(game(IZjCheckRealNameCallBack.class));
        activity.doRealNameVerified(game(IZjDoRealNameCallBack.class));
        activity.checkRealNameVerified(game(IZjCheckRealNameCallBack.class));
        // Called on the activity directly; the failure must be relayed unchanged to the game.
        activity.onVerifiedFail(1, "id mismatch", true);
        assertEquals(asList("onState[0]", "onVerifiedSuccess[0]", "onState[1]", "onVerifiedFail[1, id mismatch, true]"), got);
    }

    @Test
    public void exitFinishesOnlyOnTheChannelsExit() {
        MainActivity activity = start();
        activity.exitGame(game(IExitCallBack.class));
        assertTrue(activity.isFinishing());
        // Changed only after the first exit, so the second activity, on the same ZjSdkApi, gets
        // onGameExit and is not finishing.
        sdk.channelExit = false;
        MainActivity other = start();
        other.exitGame(game(IExitCallBack.class));
        assertFalse(other.isFinishing());
        assertEquals(asList("onChannelExit", "onGameExit"), got);
    }

    @Test
    public void leisureZoneOpensOnThatChannelOnly() {
        start();
        MainActivity.jumpOppoLeisureSubject();
        // On the default channel the jump never reaches ZjSdkApi.
        assertTrue(sdk.calls.isEmpty());
        sdk.channelId = ZjSdkApi.OPPO_LEISURE;
        assertTrue(MainActivity.isOppoLeisureChannel());
        MainActivity.jumpOppoLeisureSubject();
        assertEquals(singletonList("jumpOppoLeisureSubject"), sdk.calls);
    }

    @Test
    public void loadAsksForTheSlotOfTheOrientation() {
        assertNotNull(load(start(), true, game(ILGRewardVideoAdCallback.class)));
        // A fresh activity is used for the portrait load because the first one still holds a ready
        // ad, which blocks a new request. Landscape maps to reward_h with orientation 0, and
        // portrait to reward_v with 1.
        start().loadRewardVideoAd(false, game(ILGRewardVideoAdCallback.class));
        assertEquals(asList("loadRewardVideo reward_h orientation=0", "loadRewardVideo reward_v orientation=1"), ads.requests);
    }

    @Test
    public void loadWhileLoadingOrReadySendsNoRequest() {
        MainActivity activity = start();
        List<String> later = new ArrayList<>();
        // Trace: this load is not idled, so the next one arrives while it is pending. After
        // idling, got holds one entry and later holds none, so the single answer went to the first
        // caller. The portrait load then finds the ad ready, so there is still one request. got
        // gains a copy of its first entry: the ready ad goes again to the first callback, not the
        // new one, whatever the orientation.
        activity.loadRewardVideoAd(true, game(ILGRewardVideoAdCallback.class));
        load(activity, true, game(ILGRewardVideoAdCallback.class, later));
        assertEquals(1, got.size());
        load(activity, false, game(ILGRewardVideoAdCallback.class, later));
        assertEquals(1, ads.requests.size());
        assertEquals(asList(got.get(0), got.get(0)), got);
        assertTrue(later.isEmpty());
    }

    @Test
    public void loadAfterAnErrorOrAFinishedAdRequestsAgain() {
        MainActivity activity = start();
        ads.loadFailCode = 40004;
        // An error leaves an Integer in lastArgs[0], so load() returns null, and the code and
        // message reach onError.
        assertNull(load(activity, true, game(ILGRewardVideoAdCallback.class)));
        assertEquals("onError[40004, no ad fill]", got.get(0));
        ads.loadFailCode = 0;
        RewardVideoAD ad = load(activity, true, game(ILGRewardVideoAdCallback.class));
        ad.SetInteractionCallback(game(RewardVideoADListener.class));
        // Completing playback releases the ad, so the next load sends a third request instead of
        // reusing it.
        ad.onVideoPlayComplete();
        load(activity, true, game(ILGRewardVideoAdCallback.class));
        assertEquals(3, ads.requests.size());
    }

    @Test
    public void showPlaysToTheGameAndReleasesTheAd() {
        MainActivity activity = start();
        RewardVideoAD ad = load(activity, true, game(ILGRewardVideoAdCallback.class));
        got.clear();
        ad.SetInteractionCallback(game(RewardVideoADListener.class));
        ad.ShowRewardVideoAd();
        assertEquals(asList("onAdShow", "onVideoPlayStart", "onReward", "onVideoPlayComplete", "onVideoPlayClose"), got);
        assertFalse(ad.IfADReady());
        ad.ShowRewardVideoAd();
        // Index 5: the second show, on the released ad, reports -1000 instead of playing.
        assertEquals("onError[-1000, 广告未加载完毕]", got.get(5));
    }

    @Test
    public void skipOrCloseReleasesTheAd() {
        MainActivity activity = start();
        for (boolean skip : new boolean[] {true, false}) {
            RewardVideoAD ad = load(activity, true, game(ILGRewardVideoAdCallback.class));
            ad.SetInteractionCallback(game(RewardVideoADListener.class));
            // Close carries a play position, 3 here; both paths leave no ready ad.
            if (skip) ad.onVideoPlaySkip(); else ad.onVideoPlayClose(3);
            assertFalse(ad.IfADReady());
        }
    }

    @Test
    public void playbackCallbacksReachTheGame() {
        RewardVideoAD ad = load(start(), true, game(ILGRewardVideoAdCallback.class));
        got.clear();
        ad.SetInteractionCallback(game(RewardVideoADListener.class));
        // The click's long argument is not passed on, because the game's onAdClick takes none, so
        // the call logs bare.
        ad.onAdClick(1);
        ad.onVideoPlayError(5, "decode");
        ad.onLandingPageOpen();
        ad.onLandingPageClose();
        assertEquals(asList("onAdClick", "onVideoPlayError[5, decode]", "onLandingPageOpen", "onLandingPageClose"), got);
    }

    @Test
    public void oppoRewardSceneToasts() {
        MainActivity activity = start();
        // Index 0 is unused since the scenes run 1 to 4. Scenes 1 to 3 expect their own toast and
        // scene 4 expects none, which reads as null because the record is reset first.
        String[] toasts = {null, "播放完成就可以获得奖励了", "安装成功就可以获得奖励了", "启动app就可以获得奖励了", null};
        for (int scene = 1; scene <= 4; scene++) {
            ShadowToast.reset();
            ads.rewardScene = scene;
            RewardVideoAD ad = load(activity, true, game(ILGRewardVideoAdCallback.class));
            ad.SetInteractionCallback(game(RewardVideoADListener.class));
            ad.ShowRewardVideoAd();
            assertEquals(toasts[scene], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void oppoAsksForTheMissingPermissionsThenLoadsOnGrant() {
        sdk.channelId = AdPermissionHelper.OPPO_CHANNEL_ID;
        MainActivity activity = start();
        // Only WRITE_EXTERNAL_STORAGE stays missing, so the request names just that one, under
        // code 10001.
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE);
        activity.loadRewardVideoAd(true, game(ILGRewardVideoAdCallback.class));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10001, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertTrue(ads.requests.isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A result under another code is still passed to ZjSdkApi but starts nothing. Only 10001,
        // after the grant, leads to ad SDK init and one load.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        assertTrue(ads.requests.isEmpty());
        activity.onRequestPermissionsResult(10001, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        assertTrue(ads.isInitSuccess());
        assertEquals(1, ads.requests.size());
        assertEquals(asList("onRequestPermissionsResult 1", "onRequestPermissionsResult 10001"), sdk.calls);
    }

    @Test
    public void oppoRefusalForGoodShowsTheSettingsToast() {
        sdk.channelId = AdPermissionHelper.OPPO_CHANNEL_ID;
        MainActivity activity = start();
        activity.loadRewardVideoAd(true, game(ILGRewardVideoAdCallback.class));
        // With nothing granted, both permissions are asked for, in the order AdPermissionHelper
        // lists them.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, asked);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        packages.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        assertFalse(AdPermissionHelper.shouldJumpSetting(activity));
        // Both rationales flagged means no jump. Turning off the one for WRITE_EXTERNAL_STORAGE
        // makes shouldJumpSetting true, so the denied answer shows the settings toast and no load
        // is sent.
        packages.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(10001, asked, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请在设置打开"));
        assertTrue(ads.requests.isEmpty());
    }

    @Test
    public void oppoAdSdkInitFailureReachesTheGame() {
        sdk.channelId = AdPermissionHelper.OPPO_CHANNEL_ID;
        ads.initFailCode = 3;
        MainActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        activity.loadRewardVideoAd(true, game(ILGRewardVideoAdCallback.class));
        // The init failure code and its message reach the load callback's onError, and no load is
        // sent.
        assertEquals(singletonList("onError[3, ad SDK init failed]"), got);
        assertTrue(ads.requests.isEmpty());
    }

    @Test
    public void appNameKeepsItsId() {
        assertEquals(0x7f0b0027, R.string.app_name);
    }
}
