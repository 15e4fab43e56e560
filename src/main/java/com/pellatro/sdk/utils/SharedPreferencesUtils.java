package com.pellatro.sdk.utils;

import android.content.Context;

/**
 * The SDK's stored settings. A key that was never stored reads as "DEFAULT".
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "pellatro_info";

    public static Context sContext;

    /**
     * The keys the SDK stores.
     */
    public static class PellatroInfo {
        public static final String ONE_CLICK_LOGIN = "one_click_login";
        public static final String PELLATRO_IMEI = "pellatro_imei";
        public static final String PELLATRO_LANGUAGE = "pellatro_language";
    }

    public static String get(String key) {
        return sContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "DEFAULT");
    }

    public static void put(String key, String value) {
        sContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
