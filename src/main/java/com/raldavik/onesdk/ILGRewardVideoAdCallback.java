/*
 * Game-side load result: either the ad to show later, or an error code.
 */
package com.raldavik.onesdk;

//激励视频加载回调，由游戏实现
public interface ILGRewardVideoAdCallback {
	void onRewardVideoAdLoad(RewardVideoAD ad);
	
	void onError(int code, String msg);
}
