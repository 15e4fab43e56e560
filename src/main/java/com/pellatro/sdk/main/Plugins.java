package com.pellatro.sdk.main;

import com.pellatro.sdk.feature.base.floatwindow.FloatWindowService;
import com.pellatro.sdk.feature.base.floatwindow.MyWindowManager;

/**
 * The plugins that follow the game activity's lifecycle.
 */
public class Plugins {

    private static Plugins sInstance;
    private final FloatWindowPlugin mPlugin = new FloatWindowPlugin();

    public static Plugins getInstance() {
        if (sInstance == null) {
            sInstance = new Plugins();
        }
        return sInstance;
    }

    public FloatWindowPlugin getPlugin() {
        return mPlugin;
    }

    /**
     * Hides the float window while the game is in the background and shows it again on return,
     * if it was showing.
     */
    public static class FloatWindowPlugin {

        private boolean mShownBeforePause = false;

        public void onPause() {
            mShownBeforePause = FloatWindowService.isshowflat;
            MyWindowManager.dismissFloatWindow();
        }

        public void onRestart() {
            if (mShownBeforePause) {
                QdSdkManager.getInstance().showFloatWindow();
            }
        }
    }
}
