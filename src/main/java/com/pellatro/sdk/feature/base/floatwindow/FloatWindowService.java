package com.pellatro.sdk.feature.base.floatwindow;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Creates the float window over the game activity when it is allowed. The statics are set by
 * QdSdkManager before the service starts; isshowflat tells whether the window is showing.
 */
public class FloatWindowService extends Service {

    public static Activity AppContent;
    public static boolean canopenfloat = false;
    public static boolean isshowflat = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (canopenfloat && AppContent != null) {
            MyWindowManager.createfloatWindow(AppContent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
