package com.pellatro.sdk.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * @return true when the string is neither null nor blank
     */
    public static boolean isStringValid(String str) {
        return str != null && str.trim().length() > 0;
    }
}
