/*
 * Game-side login outcome; success hands the game no login details.
 */
package com.raldavik.onesdk;

//登录回调，由游戏实现
public interface IZjLoginCallBack {
	void onLoginSuccess();
	
	void onLoginFail(int code, String errMsg);
	
	void onLoginCancel(String msg);
}
