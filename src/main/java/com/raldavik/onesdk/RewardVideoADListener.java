/*
 * Events a RewardVideoAD forwards to its caller, one method per relayed ad interaction callback.
 */
package com.raldavik.onesdk;

//内置回调函数，仿照unity写Action
public interface RewardVideoADListener {
	//激励视频展示回调
	void onAdShow();
	
	void onAdClick();
	
	void onReward();
	
	void onVideoPlayStart();
	
	void onVideoPlayError(final int errorCode, String errorMessage);
	
	void onVideoPlayComplete();
	
	void onVideoPlaySkip();
	
	void onVideoPlayClose();
	
	void onLandingPageOpen();
	
	void onLandingPageClose();
}
