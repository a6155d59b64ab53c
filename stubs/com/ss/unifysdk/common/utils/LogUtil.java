package com.ss.unifysdk.common.utils;

import android.util.Log;

/** Stand-in for the channel SDK's logger: writes to Logcat while showLog is on. */
public class LogUtil {
    public static boolean showLog = true;
    public static String TAG = "LogUtil";

    public static void i(String msg) {
        if (showLog) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (showLog) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (showLog) Log.e(TAG, msg);
    }
}
