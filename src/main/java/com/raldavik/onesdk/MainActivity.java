/*
 * Hosts the Unity game and bridges it to the unified channel SDK (ZjSdkApi) and the ad SDK
 * (ZjAdApi). onCreate starts channel SDK init, and on success it messages the Unity object
 * "OneSDKManager". Login, real-name check, real-name verification and exit each store the caller's
 * callback in a field and then pass this activity to the SDK as its callback, so the matching
 * override relays the result to the stored callback; each request must come before its result.
 * Rewarded-video loading first passes an OPPO permission and init gate, and
 * onRequestPermissionsResult re-runs a deferred load. Static fields expose the live instance to
 * static entry points.
 */
package com.raldavik.onesdk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.ss.unifysdk.adbase.IAdSdkInitListener;
import com.ss.unifysdk.adbase.ZjAdApi;
import com.ss.unifysdk.common.cp.bean.LoginResult;
import com.ss.unifysdk.common.cp.callback.ZjCheckRealNameCallBack;
import com.ss.unifysdk.common.cp.callback.ZjDoRealNameCallBack;
import com.ss.unifysdk.common.cp.callback.ZjExitCallBack;
import com.ss.unifysdk.common.cp.callback.ZjInitCallBack;
import com.ss.unifysdk.common.cp.callback.ZjLoginCallBack;
import com.ss.unifysdk.common.sdk.IHuaweiPlayerExtraInfoListener;
import com.ss.unifysdk.common.utils.LogUtil;
import com.ss.unifysdk.usdk.ZjSdkApi;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道相关
 */
public class MainActivity extends UnityPlayerActivity
        implements ZjExitCallBack, ZjCheckRealNameCallBack, ZjDoRealNameCallBack, ZjLoginCallBack {

    /**
     * Both statics are set to this in onCreate; static entry points such as Login depend on them
     * and find null before onCreate runs.
     */
    public static Context instance_Context;
    public static MainActivity adManager;
    /**
     * Written only by the init callbacks; GetInitState does not read it.
     */
    public static boolean isInitSuccess;
    /**
     * One pending callback per request kind: a second request before the first result replaces the
     * stored callback, so the result goes to the latest caller.
     */
    private IExitCallBack exitListener = null;
    private IZjCheckRealNameCallBack checkRealListener = null;
    private IZjDoRealNameCallBack doRealListener = null;
    private IZjLoginCallBack loginListener = null;

    private boolean isLoginSuccess = false;


    /**
     * Marks ad-permission requests so onRequestPermissionsResult can tell them from the SDK's own
     * requests, which are forwarded separately.
     */
    private static final int CODE_REQ_AD_PERMISSION = 10001;
    /**
     * Deferred retry of checkPermissionsAndLoad, stored when permissions are requested and run
     * once the permission result arrives.
     */
    private Runnable mLoadAdAction = null;

    /**
     * Returns the instance stored in onCreate, or null before it.
     */
    public static MainActivity getAdManager() {
        return adManager;
    }

    /**
     * Kept across calls so DoloadRewardVideo can reuse an ad that is loading or already loaded
     * instead of requesting another.
     */
    private RewardVideoAD rewardVideoAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before SDK init so that callbacks and static calls arriving afterwards find
        // this instance.
        instance_Context = this;
        adManager = this;
    
        //总sdk初始化
        LogUtil.showLog = false;  //设置日志输出
        LogUtil.TAG = "OneSDK";
        // Init completes through the callback: success sets the flag and notifies Unity, while
        // failure only logs and sends nothing to Unity.
        ZjSdkApi.getInstance().init(this, new ZjInitCallBack() {
            @Override
            public void onInitSuccess() {   //初始化成功
                isInitSuccess=true;
                LogUtil.i("--->MainActivity onInitSuccess");
                try {
                    // Calls method InitCompletionHandler on the GameObject OneSDKManager with a
                    // null message; the catch keeps a send failure from escaping into the SDK
                    // callback.
                    UnityPlayer.UnitySendMessage("OneSDKManager", "InitCompletionHandler", null); //执行初始化回调
                } catch (Exception e) {
                    LogUtil.i("--->UnitySendMessage error" + e.toString());

                }
            }

            @Override
            public void onInitFail(String msg) {    //初始化失败
                isInitSuccess=false;
                LogUtil.i("--->MainActivity onInitFail:" + msg);
            }
        });
    }
    
    public static boolean GetInitState() { //始终返回true
        return  true;
    }
    
    //Onesdk：1-渠道信息面板（channel）---------------------------------------------------------------------------------------------------------
    public String getChannelId() {  //获取渠道id
        // Reads the channel id through the static context stored in onCreate.
        return ZjSdkApi.getInstance().getChannelId(instance_Context);
    }
    
    //Onesdk：2-登录（申请权限、注册、登陆、查询实名信息）----------------------------------------------------------------------------------------------------------------------
    //登陆
    public static void Login(IZjLoginCallBack callBack) {
        // Static entry for Unity; delegates to the instance, so it needs onCreate to have run.
        adManager.Dologin(callBack);
    }
    
    //自定义事件上报，参数未使用
    public void onEventV3(String eventId, String param){
        JSONObject extObject= new JSONObject();
        // If put throws, the exception is printed and the event is still sent with whatever fields
        // were already set.
        try {
            extObject.put("param1", "game_sdk");
            extObject.put("param2", "sdk");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("custom_event3", extObject);
    }
    
    //查询实名状态
    public void checkRealNameVerified(IZjCheckRealNameCallBack callBack) {
        LogUtil.i("checkRealNameVerified:查询用户是否实名");
        // Stored before the SDK call so the onState callback can find it whenever it arrives.
        checkRealListener = callBack;
        ZjSdkApi.getInstance().checkRealNameVerified(this, this);    //this为sdk回调
    }
    
    @Override
    public void onState(int state) {  //查询实名状态回调实现
        LogUtil.i("--->MainActivity checkRealNameVerified:" + state);
        // Passes the SDK's state code through unchanged.
        checkRealListener.onState(state);
    }
    
    //执行注册实名制
    public void doRealNameVerified(IZjDoRealNameCallBack callBack) {
        LogUtil.i("doRealNameVerified:执行实名认证");
        // Same pattern as the real-name check: store the callback, then let the SDK call back into
        // onVerifiedSuccess or onVerifiedFail.
        doRealListener = callBack;
        ZjSdkApi.getInstance().doRealNameVerified(this, this);
    }
    
    //执行注册的回调
    @Override
    public void onVerifiedSuccess(int minor) {
        LogUtil.i("--->MainActivity doRealNameVerifiedSuccess:" + minor);
        doRealListener.onVerifiedSuccess(minor);
    }
    
    @Override
    public void onVerifiedFail(int minor, String errMsg, boolean isContinue) {    //注册失败回调
        LogUtil.i("--->MainActivity doRealNameVerifiedFail:" + errMsg + "code:" + minor + ",stopGame:" + isContinue);
        doRealListener.onVerifiedFail(minor, errMsg, isContinue);
    }
    
    //执行登陆
    private void Dologin(IZjLoginCallBack callBack) {
        // Stored before login so onLoginSuccess, onLoginFail or onLoginCancel can relay to it.
        loginListener = callBack;
        ZjSdkApi.getInstance().login(this, this);
    }
    
    @Override
    public void onLoginSuccess(LoginResult loginResult) {
        // Set here only.
        isLoginSuccess = true;
        LogUtil.i("--->MainActivity onLoginSuccess:" + loginResult.toString());
        loginListener.onLoginSuccess();
        // After success is relayed, a player-info listener is registered. Its branches are checked
        // in order, so canLimit true logs adult even when isMinors is also true, and only canLimit
        // false with isMinors false logs the guest case.
        ZjSdkApi.getInstance().registerHuaweiPlayerInfoListener(this, new IHuaweiPlayerExtraInfoListener() {
            @Override
            public void onGet(boolean canLimit, boolean isMinors, long timestamp) {
                if (canLimit) {
                    LogUtil.i("--->MainActivity 用户已经成年，不做处理");     //成年
                } else if (isMinors) {
                    LogUtil.i("--->MainActivity cp需要开始处理未成年逻辑，玩家时长是： " + timestamp);    //未成年
                } else {
                    LogUtil.i("--->MainActivity cp需要开始处理游客逻辑，玩家时长是： " + timestamp);      //游客
                }
            }
        });
    }
    
    @Override
    public void onLoginFail(int code, String errMsg) {
        LogUtil.i("--->MainActivity onLoginFail:code=" + code + ",error=" + errMsg);
        // Fail and cancel both relay without changing isLoginSuccess.
        loginListener.onLoginFail(code, errMsg);
    }
    
    @Override
    public void onLoginCancel(String msg) {
        LogUtil.i("--->MainActivity onLoginCancel:" + msg);
        loginListener.onLoginCancel(msg);
    }
    
    public void exitGame(IExitCallBack callBack) {  //退出
        // The SDK answers with onChannelExit or onGameExit.
        exitListener = callBack;
        ZjSdkApi.getInstance().exit(this, this);
    }
    
    //退出实现，必须实现
    @Override
    public void onChannelExit() {
        LogUtil.i("--->MainActivity onChannelExit");
        // finish only schedules the activity's destruction, so the log and listener call below
        // still run.
        finish(); //退出游戏
        LogUtil.i("--->MainActivity finish");
        exitListener.onChannelExit();
    }
    
    @Override
    public void onGameExit() {
        LogUtil.i("--->MainActivity onGameExit");
        // No finish here; the stored callback decides whether to quit.
        exitListener.onGameExit();
    }
    
    // 判断是否是OPPO超休闲渠道
    public static boolean isOppoLeisureChannel() {  //唤起oppo专区用
        LogUtil.i("isOppoLeisureChannel:判断是否是oppo超休闲渠道");
        // Relays the SDK's answer unchanged.
        return ZjSdkApi.getInstance().isOppoLeisureChannel();
    }

    // 跳转到oppo超休闲专区
    public static void jumpOppoLeisureSubject() {
        LogUtil.i("jumpOppoLeisureSubject:跳转到oppo超休闲专区");
        // On any other channel this only logs.
        if (isOppoLeisureChannel()) {
            ZjSdkApi.getInstance().jumpOppoLeisureSubject();
        }
    }
    
    
    public void loadRewardVideoAd(boolean landscape , final ILGRewardVideoAdCallback callback) {
        // Public entry for ad loading; all loads go through the permission gate.
        checkPermissionsAndLoad(landscape, callback);
    }
    private void checkPermissionsAndLoad(boolean landscape, final ILGRewardVideoAdCallback callback) {
        // Only an OPPO channel whose ad SDK is not yet initialised takes the gate; every other
        // case loads directly. With permissions granted the SDK is initialised again; otherwise
        // they are requested and the load is deferred.
        if (AdPermissionHelper.isOppoChannel(this) && !ZjAdApi.getInstance().isInitSuccess()) {
            //oppo渠道未初始化逻辑
            List<String> permissions = AdPermissionHelper.getAdNeedRequestPermissions(this);
            // 已经申请所需权限
            if (permissions.isEmpty()) {
                //再次初始化
                ZjAdApi.getInstance().init(getApplication(), new IAdSdkInitListener() {
                    @Override
                    public void onSuccess() {
                        // Re-enters the gate; init has now succeeded, so this pass goes to
                        // DoloadRewardVideo.
                        checkPermissionsAndLoad(landscape, callback);
                        LogUtil.i("--->ZjChannelApplication 初始化广告sdk成功");
                    }

                    @Override
                    public void onFailed(int failCode, String msg) {
                        // Init failure ends the load, reporting the SDK's code and message through
                        // the ad callback.
                        callback.onError(failCode, msg);
                        LogUtil.e("--->ZjChannelApplication 初始化广告sdk失败，错误码code=" + failCode + ",msg=" + msg);
                    }
                });
            }
            // 未申请所需权限
            else {
                // Captures landscape and callback so the retry after the permission dialog loads
                // with the same arguments.
                mLoadAdAction = new Runnable() {
                    @Override
                    public void run() {
                        checkPermissionsAndLoad(landscape, callback);
                    }
                };
                // 申请运行时权限
                String[] permissionArr = new String[permissions.size()];
                // requestPermissions takes an array, so the list is copied element by element.
                for (int i = 0; i < permissions.size(); i++) {
                    permissionArr[i] = permissions.get(i);
                }
                // 6.0或以上才有运行时权限申请逻辑
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23 no request is made and no permission result arrives, so the
                    // stored retry is not run from this call.
                    requestPermissions(permissionArr, CODE_REQ_AD_PERMISSION);
                }
            }
        }
        //other渠道或已初始化的逻辑
        else
        {
            // Direct load path.
            DoloadRewardVideo(landscape, callback);
        }
    }


    /*
    rewardVideoAD变量判空，若存在，判断是否正在加载中，是则加载结束，否则判断是否已准备好，
    是则再次调用广告加载结束回调，否则new出rewardVideoAD加载广告
    */
    private void DoloadRewardVideo(boolean landscape, final ILGRewardVideoAdCallback callback) {
        // In both reuse branches the callback passed in is not used: while loading, the call
        // returns and the earlier callback gets the result; when ready, onADLoad re-notifies the
        // callback stored on the earlier load.
        if (this.rewardVideoAD != null) {
            if (this.rewardVideoAD.duringLoaded)
            {
                LogUtil.i("广告还在加载中");
                return;
            }
            if (this.rewardVideoAD.IfADReady()) {
                this.rewardVideoAD.onADLoad();
                return;
            }
        }
        // This activity serves as both context and activity; the new object replaces the field.
        this.rewardVideoAD = new RewardVideoAD(this, this);
        this.rewardVideoAD.LoadRewardVideoAd(landscape, callback);
    }
    
    /*
    请求权限结果回调，若需前往设置开启权限则提示，否则继续加载广告
    */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super runs first, then every result is forwarded to the channel SDK whatever the request
        // code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // oneSdk 权限申请回调
        ZjSdkApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // 广告调用权限申请回调
        if (requestCode == CODE_REQ_AD_PERMISSION) {
            // When the user must grant permissions in Settings, only a toast is shown and the
            // deferred load is not run.
            if (AdPermissionHelper.shouldJumpSetting(this)) {
                // 提示请开启权限，否则广告展示失败或不完整
                ToastUtil.show(this, "请在设置打开READ_PHONE_STATE和WRITE_EXTERNAL_STORAGE权限，否则可能会导致广告功能异常");
            } else {
                // 继续广告请求
                if (mLoadAdAction != null) {
                    // Re-runs the gate, which re-checks which permissions are still missing and
                    // requests them again if any remain.
                    mLoadAdAction.run();
                }
            }
        }
    }
}
