package com.pellatro.sdk.utils.log;

import android.content.Context;
import android.util.Log;

import com.pellatro.sdk.config.SdkConfig;

/**
 * The SDK's log. Debug and info lines show in debug mode only; errors always show and, once Init
 * has run, are also appended to the debug log file.
 */
public class QdJvLog {

    private static Context sContext;

    public static void Init(Context context) {
        sContext = context;
    }

    public static void debug(String tag, String msg) {
        if (SdkConfig.isDebugState()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (SdkConfig.isDebugState()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        if (sContext != null) {
            DebugLog.writelog(sContext, tag + ": " + msg);
        }
    }
}
