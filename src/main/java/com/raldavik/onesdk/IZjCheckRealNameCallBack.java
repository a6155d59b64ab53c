/*
 * Game-side real-name query; the tests see 0 before verification and 1 after.
 */
package com.raldavik.onesdk;

//查询实名状态回调，由游戏实现
public interface IZjCheckRealNameCallBack {
	void onState(int state);
}
