/*
 * Wraps one rewarded-video load-and-show cycle. LoadRewardVideoAd sets duringLoaded and requests
 * an ad with this as load listener; success stores the ad, sets adLoaded and hands this object to
 * the load callback, while an error clears state and reports. ShowRewardVideoAd shows only a ready
 * ad, registering this as interaction callback, and each event is logged and forwarded to the
 * listener from SetInteractionCallback, which must be set before showing. Completion, skip or
 * close releases the ad, so the next show needs a new load.
 */
package com.raldavik.onesdk;

import android.app.Activity;
import android.content.Context;

import com.ss.unifysdk.adbase.ZjAdApi;
import com.ss.unifysdk.adbase.bean.ZjRewardAdParams;
import com.ss.unifysdk.adbase.listener.IRewardVideoAdListener;
import com.ss.unifysdk.adbase.mediation.ZjRewardVideoAd;
import com.ss.unifysdk.common.utils.LogUtil;

public class RewardVideoAD implements IRewardVideoAdListener, ZjRewardVideoAd.InteractionCallback {
	/**
	 * Ready means adLoaded is true and the ad is non-null; onDestroy clears both.
	 */
	private boolean adLoaded = false;
	/**
	 * Public so MainActivity can skip a second load; true from the request until load success or
	 * error.
	 */
	public  boolean duringLoaded = false;
	private ILGRewardVideoAdCallback m_Loadlistener;
	private RewardVideoADListener m_listener;
	private Activity m_activity;
	private Context m_Context;
	private ZjRewardVideoAd zjRewardVideoAd;
	
	RewardVideoAD(Context context, Activity activity) {
		this.m_activity = activity;
		this.m_Context = context;
	}
	
	public void LoadRewardVideoAd(boolean landscape, ILGRewardVideoAdCallback listener) {
		// Landscape uses position "reward_h" with orientation 0, portrait "reward_v" with 1.
		String posId = landscape ?"reward_h":"reward_v";
		final ZjRewardAdParams rewardAdParams = new ZjRewardAdParams(posId);
		rewardAdParams.context = m_activity;
		rewardAdParams.supDeekLink = true;
		if (landscape)
		{
			rewardAdParams.videoPlayOrientation = 0; // 横屏
		}else
		{
			rewardAdParams.videoPlayOrientation = 1; // 竖屏
		}
		rewardAdParams.rewardAmount = 1;
		rewardAdParams.rewardName = "道具奖励";

		// 传递设置完毕参数的ZjRewardAdParams信息结构体
		this.m_Loadlistener = listener;
		// Set before the request so a load call made while this one runs returns early in
		// MainActivity.
		this.duringLoaded = true;
		ZjAdApi.getInstance().loadRewardVideo(rewardAdParams, this);
	}
	public void SetInteractionCallback(RewardVideoADListener listener){ this.m_listener = listener;}
	public void ShowRewardVideoAd() {
		LogUtil.d("进入播放广告 ShowRewardVideoAd");
		// Shows the OPPO reward-scene toast before the ad.
		if (IfADReady()) {
			oppoTips(zjRewardVideoAd);
			LogUtil.d("播放广告 ShowRewardVideoAd");
			zjRewardVideoAd.setInteractionCallback(this);
			zjRewardVideoAd.show(m_activity);
		} else {
			// A show before loading is reported as code -1000 through the load callback's onError
			// and clears state.
			onError(-1000, "广告未加载完毕");
		}
	}
	
	public boolean IfADReady() {
		return adLoaded && zjRewardVideoAd != null;
	}
	
	public void onADLoad() {
		// Re-sends the stored ad to the load callback; MainActivity calls this only after
		// IfADReady.
		onRewardVideoAdLoad(zjRewardVideoAd);
	}
	
	@Override
	public void onError(int code, String msg) {
		// Clears the loading flag and releases any ad before the load callback hears of the
		// failure.
		this.duringLoaded = false;
		LogUtil.d("加载激励视频失败 code=" + code + ",msg=" + msg);
		onDestroy();
		m_Loadlistener.onError(code, msg);
	}
	
	/**
	 * 广告预加载完成，提供广告调用show方法
	 */
	@Override
	public void onRewardVideoAdLoad(ZjRewardVideoAd videoAd) {
		LogUtil.d("加载激励视频成功");
		this.duringLoaded = false;
		zjRewardVideoAd = videoAd;
		// adLoaded and the stored ad together make IfADReady true.
		adLoaded = true;
		m_Loadlistener.onRewardVideoAdLoad(this);
	}
	
	private void oppoTips(ZjRewardVideoAd videoAd) {
		// 按OPPO奖励场景给出提示
		int type = videoAd.getOppoRewardScene();
		// Scene 2 means reward on install, 3 on app launch and 1 on playback completion; any other
		// value shows no toast.
		if (type == 2) {
			// 安装成功即可得奖励
			ToastUtil.show(m_Context, "安装成功就可以获得奖励了");
		} else if (type == 3) {
			// 启动app就可以获得奖励
			ToastUtil.show(m_Context, "启动app就可以获得奖励了");
		} else if (type == 1) {
			ToastUtil.show(m_Context, "播放完成就可以获得奖励了");
		}
	}
	
	
	/*
	获得奖励回调，通知cp发奖
	 */
	@Override
	public void onReward() {
		LogUtil.d("通知cp发放激励视频激励");
		m_listener.onReward();
	}
	
	@Override
	public void onAdShow() {
		LogUtil.d("通知cp激励视频展示了");
		m_listener.onAdShow();
	}
	
	@Override
	public void onAdClick(long result) {
		LogUtil.d("通知cp激励视频点击了");
		m_listener.onAdClick();
	}
	
	@Override
	public void onVideoPlayStart() {
		LogUtil.d("通知cp激励视频播放开始");
		m_listener.onVideoPlayStart();
	}
	
	@Override
	public void onVideoPlayComplete() {
		LogUtil.d("通知cp激励视频播放结束");
		onDestroy();
		/** 视频播放结束后释放该视频对象，
		 * 下一次播放需要重新请求激励视频
		 */
		zjRewardVideoAd = null;
		m_listener.onVideoPlayComplete();
	}
	
	@Override
	public void onVideoPlayError(final int errorCode, String errorMessage) {
		LogUtil.d("通知cp激励视频播放错误");
		// A play error forwards only; the ad is not released and IfADReady may stay true.
		m_listener.onVideoPlayError(errorCode,errorMessage);
	}
	
	@Override
	public void onVideoPlaySkip() {
		LogUtil.d("通知cp激励视频播放跳过");
		onDestroy();
		/** 视频播放结束后释放该视频对象，
		 * 下一次播放需要重新请求激励视频
		 */
		zjRewardVideoAd = null;
		m_listener.onVideoPlaySkip();
	}
	
	@Override
	public void onVideoPlayClose(long position) {
		LogUtil.d("通知cp激励视频播放关闭");
		onDestroy();
		/** 视频播放结束后释放该视频对象，
		 * 下一次播放需要重新请求激励视频
		 */
		zjRewardVideoAd = null;
		m_listener.onVideoPlayClose();
	}
	
	@Override
	public void onLandingPageOpen() {
		LogUtil.d("通知cp落地页打开");
		m_listener.onLandingPageOpen();
	}
	
	@Override
	public void onLandingPageClose() {
		LogUtil.d("通知cp落地页关闭");
		m_listener.onLandingPageClose();
	}
	
	/**
	 * Destroys and drops the ad and clears adLoaded; duringLoaded is left as is.
	 */
	protected void onDestroy() {
		adLoaded = false;
		if (this.zjRewardVideoAd != null) {
			this.zjRewardVideoAd.destroy();
			this.zjRewardVideoAd = null;
		}
	}
	
	
}
