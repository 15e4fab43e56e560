package com.pellatro.sdk.main;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

/**
 * The game's Application: starts Adjust with the token the game gives.
 */
public abstract class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdjustConfig config = new AdjustConfig(this, getappToken(), AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }

    /**
     * @return the game's Adjust app token
     */
    public abstract String getappToken();
}
