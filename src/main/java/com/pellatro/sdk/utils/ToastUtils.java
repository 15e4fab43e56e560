package com.pellatro.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.pellatro.sdk.config.SdkConfig;

/**
 * The SDK's toasts; call from the main thread once init has set the context.
 */
public class ToastUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void show(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown only in debug mode.
     */
    public static void showWhenDebug(String msg) {
        if (SdkConfig.isDebugState()) {
            show(msg);
        }
    }
}
