/*
 * Logging helpers that write under one fixed tag. String.valueOf turns a null message into the
 * text "null" instead of throwing.
 */
package com.valrabex.wrapper.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "wrapper";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(Throwable e) {
        e(e);
    }
}
