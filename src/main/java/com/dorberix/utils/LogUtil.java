package com.dorberix.utils;

import android.util.Log;

/**
 * The app's error log. Messages often come from Throwable.getMessage() and may be null.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
