/*
 * Wraps android.util.Log behind the Config.LOGS_ENABLED switch, so debug lines and stack traces
 * are written only when it is on; stack traces always go under this class's simple name as tag.
 */
package com.elsanor.mobifitnessdemo.utils;

import android.util.Log;

import com.elsanor.mobifitnessdemo.application.Config;

public class LogHelper {

    private static final String TAG = getTag(LogHelper.class);

    public static String getTag(final Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void d(final String tag, final String message) {
        if (Config.LOGS_ENABLED) {
            Log.d(tag, message);
        }
    }

    public static void printStackTrace(final Throwable e) {
        if (Config.LOGS_ENABLED) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
