/*
 * Static holder for SDK-wide settings: the debug flag, CSRF token, language, the game's login key,
 * id, name and channel id, the review and contact URLs, the float-window switch, the allowed
 * third-party logins and the adjust_config map. Each field has a plain getter and setter with no
 * checks, so any value is stored exactly as given, null included.
 */
package com.pellatro.sdk.config;

import java.util.HashMap;

public class SdkConfig {

    public static final String CONSTANT_SDK_VERSION = "1.0.0.2";

    private static boolean debugState = false;
    /**
     * Starts as "default" rather than empty, and getCsrfToken returns that until setCsrfToken is
     * called.
     */
    private static String csrfToken = "default";
    /**
     * Has no initializer, so getLanguage returns null until setLanguage runs.
     */
    private static String language; // 语言环境
    private static String gLoginKey = "";
    private static String gGameId = "";
    private static String gGameName = "";
    private static String gChannelId = "";
    private static String andReviewUrl = "";
    private static String contact_us_url = "";
    private static boolean showFloatWindow = false;
    /**
     * Null until it is set. getThirdPartyLogin returns the stored array itself, not a copy, so
     * changes to its elements are seen by every caller.
     */
    private static String[] thirdPartyLogin;

    /**
     * Also null until it is set, and the getter returns the same map object that was passed in,
     * not a copy.
     */
    private static HashMap<String, String> adjust_config;


    /**
     * Returns false until setShowFloatWindow(true) has been called.
     */
    public static boolean isShowFloatWindow() {
        return showFloatWindow;
    }

    public static void setShowFloatWindow(boolean showFloatWindow) {
        SdkConfig.showFloatWindow = showFloatWindow;
    }

    public static String[] getThirdPartyLogin() {
        return thirdPartyLogin;
    }

    public static void setThirdPartyLogin(String[] thirdPartyLogin) {
        SdkConfig.thirdPartyLogin = thirdPartyLogin;
    }

    public static boolean isDebugState() {
        return debugState;
    }

    public static void setDebugState(boolean debugState) {
        SdkConfig.debugState = debugState;
    }

    public static String getCsrfToken() {
        return csrfToken;
    }

    public static void setCsrfToken(String csrfToken) {
        SdkConfig.csrfToken = csrfToken;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        SdkConfig.language = language;
    }

    public static String getgLoginKey() {
        return gLoginKey;
    }

    public static void setgLoginKey(String gLoginKey) {
        SdkConfig.gLoginKey = gLoginKey;
    }

    public static String getgGameId() {
        return gGameId;
    }

    public static void setgGameId(String gGameId) {
        SdkConfig.gGameId = gGameId;
    }

    public static String getgGameName() {
        return gGameName;
    }

    public static void setgGameName(String gGameName) {
        SdkConfig.gGameName = gGameName;
    }

    public static String getgChannelId() {
        return gChannelId;
    }

    public static void setgChannelId(String gChannelId) {
        SdkConfig.gChannelId = gChannelId;
    }

    public static String getAndReviewUrl() {
        return andReviewUrl;
    }

    public static void setAndReviewUrl(String andReviewUrl) {
        SdkConfig.andReviewUrl = andReviewUrl;
    }

    public static String getContact_us_url() {
        return contact_us_url;
    }

    public static void setContact_us_url(String contact_us_url) {
        SdkConfig.contact_us_url = contact_us_url;
    }

    public static HashMap<String, String> getAdjust_config() {
        return adjust_config;
    }

    public static void setAdjust_config(HashMap<String, String> adjust_config) {
        SdkConfig.adjust_config = adjust_config;
    }
}
