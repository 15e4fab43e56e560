/*
 * Stand-in for the Adjust SDK (an attribution service, not rebuilt here): only the members this
 * project calls. It keeps the app token it was started with and writes each event to the log.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig sConfig;

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
        Log.i(TAG, "started, app token " + config.getAppToken() + ", " + config.getEnvironment());
    }

    public static void trackEvent(AdjustEvent event) {
        if (sConfig == null) {
            Log.w(TAG, "not started, event dropped");
        } else if (event.getEventToken() == null || event.getEventToken().isEmpty()) {
            Log.w(TAG, "event without token dropped");
        } else {
            Log.i(TAG, "trackEvent " + event.getEventToken());
        }
    }
}
