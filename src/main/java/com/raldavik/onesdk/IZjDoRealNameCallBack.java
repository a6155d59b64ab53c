/*
 * Game-side verification result, with the same shape as ZjDoRealNameCallBack.
 */
package com.raldavik.onesdk;

//实名认证回调，由游戏实现
public interface IZjDoRealNameCallBack {
	void onVerifiedSuccess(int minor);
	
	void onVerifiedFail(int minor, String errMsg, boolean isContinue);
}
