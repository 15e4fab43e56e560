package com.pellatro.sdk.config;

import android.content.Context;

import com.pellatro.qdazzle_sdk_lib.R;

/**
 * The SDK's tip texts in the current language; init reads them again after a language switch.
 */
public class TipMessConfig {

    public static String emptyInput = "";
    public static String networkError = "";

    public static void init(Context context) {
        emptyInput = context.getString(R.string.pellatro_tip_empty_input);
        networkError = context.getString(R.string.pellatro_tip_network_error);
    }
}
