package com.pellatro.sdk.utils;

import android.content.Context;

import com.pellatro.sdk.config.TipMessConfig;

/**
 * Checks what the user typed before it is sent.
 */
public class FormatCheckUtils {

    public static Context context;

    /**
     * A blank input shows the tip and gives true.
     */
    public static boolean isEmptyInput(String input) {
        if (StringUtils.isStringValid(input)) {
            return false;
        }
        ToastUtils.show(TipMessConfig.emptyInput);
        return true;
    }
}
