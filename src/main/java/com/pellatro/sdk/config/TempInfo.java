package com.pellatro.sdk.config;

/**
 * Values the SDK's views keep between one screen and the next.
 */
public class TempInfo {
    public static String tempAreaCode = ""; // 当前区号
    public static String tempPhoneNumber = ""; // 当前手机号
    public static String memberLoginPassword = "";
    public static String phoneLoginPassword = "";

    // 支持页面
    public static boolean isSupportPhoneCheckAccount = false;
    public static boolean isSupportMemberCheckAccount = false;
    public static String supportResetPassAccount = "";
    public static String supportBindMailAccount = "";
    public static boolean isPhoneResetPass = false;
    public static boolean isPhoneBindMail = false;
}
