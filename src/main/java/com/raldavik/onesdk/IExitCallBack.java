/*
 * Game-side exit hooks; per MainActivityTest, only onChannelExit leaves the activity finishing.
 */
package com.raldavik.onesdk;

//退出回调，由游戏实现
public interface IExitCallBack {
	void onChannelExit();
	
	void onGameExit();
}
