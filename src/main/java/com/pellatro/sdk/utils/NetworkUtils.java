/*
 * Answers connectivity questions from the ConnectivityManager's active network. isNetworkConnected
 * uses the context stored by init, so init must come first; getNetworkType takes its context on
 * each call.
 */
package com.pellatro.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether and how the device is connected.
 */
public class NetworkUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo(sContext);
        return info != null && info.isConnected();
    }

    /**
     * @return "WIFI", "MOBILE" and so on, or "NONE" when not connected
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /**
     * The manager can be null, and getActiveNetworkInfo returns null when there is no default
     * network; both cases count as not connected, which gives "NONE".
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
