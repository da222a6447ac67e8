// Stand-in for the LogUtils class of the AndroidUtilCode library (com.blankj:utilcode 1.x): logs to
// android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object contents) {
        if (contents instanceof Throwable) {
            Log.e(TAG, Log.getStackTraceString((Throwable) contents));
        } else {
            Log.e(TAG, String.valueOf(contents));
        }
    }
}
