/*
 * Works out what the OPPO_CHANNEL_ID ad path must request. The channel test reads ZjSdkApi's
 * channel id, and the missing list filters the two fixed permissions through checkSelfPermission.
 * shouldJumpSetting reuses that list.
 */
package com.raldavik.onesdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.unifysdk.usdk.ZjSdkApi;

import java.util.ArrayList;
import java.util.List;

/**
 * OPPO渠道广告所需权限
 */
public class AdPermissionHelper {
	
	static final String OPPO_CHANNEL_ID = "oppo";
	private static final String[] AD_PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	public static boolean isOppoChannel(Context context) {
		// The constant comes first, so a null channel id gives false rather than an exception.
		return OPPO_CHANNEL_ID.equals(ZjSdkApi.getInstance().getChannelId(context));
	}
	
	// 未授予的广告权限，6.0以下为空
	public static List<String> getAdNeedRequestPermissions(Context context) {
		List<String> permissions = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : AD_PERMISSIONS) {
				if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					permissions.add(permission);
				}
			}
		}
		return permissions;
	}
	
	// 权限仍被拒绝且不再提示（用户选了"不再询问"），只能去设置里打开
	public static boolean shouldJumpSetting(Activity activity) {
		// One missing permission without a rationale is enough to return true; an empty list,
		// because all are granted or the device is below API 23, gives false.
		for (String permission : getAdNeedRequestPermissions(activity)) {
			if (!activity.shouldShowRequestPermissionRationale(permission)) {
				return true;
			}
		}
		return false;
	}
}
