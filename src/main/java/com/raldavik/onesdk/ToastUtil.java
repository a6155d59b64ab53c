/*
 * Shows the given text as a short-duration Android Toast in the passed context.
 */
package com.raldavik.onesdk;

import android.content.Context;
import android.widget.Toast;

/**
 * 提供吐司显示功能
 */

public class ToastUtil {
	
	public static void show(final Context context, final String str) 
	{
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();  
	}
}
