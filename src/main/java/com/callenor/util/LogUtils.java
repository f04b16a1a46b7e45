package com.callenor.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. A null message is logged as "null" (Log itself refuses
 * null messages).
 */
public class LogUtils {

    private static final String TAG = "SpreadSound";

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
