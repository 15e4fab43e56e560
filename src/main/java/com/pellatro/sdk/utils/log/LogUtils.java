/*
 * Registers a single Logger adapter whose isLoggable consults SdkConfig.isDebugState on every
 * call, so switching debug mode later takes effect.
 */
package com.pellatro.sdk.utils.log;

import android.content.Context;

import com.pellatro.sdk.config.SdkConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Sets up the Logger library: it prints only in debug mode.
 */
public class LogUtils {

    private static boolean sInit = false;

    public static void init(Context context) {
        // The flag stops a second init from adding another adapter, which would print each line
        // twice.
        if (sInit) {
            return;
        }
        sInit = true;
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return SdkConfig.isDebugState();
            }
        });
    }
}
