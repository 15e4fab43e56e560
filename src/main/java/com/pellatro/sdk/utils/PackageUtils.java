/*
 * Reports the app's own package name, version name and version code. The two version getters share
 * getPackageInfo and fall back to "" and 0 when the package lookup fails.
 */
package com.pellatro.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The game's package name and version.
 */
public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // getLongVersionCode joins versionCode and versionCodeMajor into one long.
        return info == null ? 0 : info.getLongVersionCode();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
