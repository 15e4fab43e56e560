/*
 * Stand-in for the Adjust SDK (an attribution service, not rebuilt here): only the members this
 * project calls. It keeps the app token it was started with and writes each event to the log.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    private final String mAppToken;
    private final String mEnvironment;

    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    String getAppToken() {
        return mAppToken;
    }

    String getEnvironment() {
        return mEnvironment;
    }
}
