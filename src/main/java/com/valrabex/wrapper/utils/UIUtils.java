/*
 * Holds the application context for static access. getContext returns null until init has run.
 */
package com.valrabex.wrapper.utils;

import android.content.Context;

public class UIUtils {

    private static Context context;

    /** 在 Application.onCreate 中调用 */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
