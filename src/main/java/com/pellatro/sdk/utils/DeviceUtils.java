/*
 * Collects identifiers and descriptive strings about the device for the SDK. The getters that can
 * fail turn a refusal, a missing value or an exception into "" instead of throwing. getDeviceId
 * chains getIMEI and getAndroidId, and getNetworkType hands off to NetworkUtils.
 */
package com.pellatro.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pellatro.sdk.feature.permission.PermissionHelper;
import com.pellatro.sdk.utils.log.QdJvLog;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's identifiers and description. A value the system refuses to give is "".
 */
public class DeviceUtils {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // When PermissionHelper.requestReadPhoneState reports false, the IMEI is not read at all
        // and "" is returned.
        if (!PermissionHelper.requestReadPhoneState(context)) {
            return "";
        }
        try {
            // A null from getImei is mapped to "" as well.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            // 新系统不再向普通应用提供IMEI
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The IMEI where the system gives it, else the Android id.
     */
    public static String getDeviceId(Context context) {
        // Example: when getIMEI gives "", the ANDROID_ID string is returned, so callers get ""
        // only when both are empty.
        String imei = getIMEI(context);
        return imei.isEmpty() ? getAndroidId(context) : imei;
    }

    public static String getLocalMacAddress(Context context) {
        try {
            // Returns the first interface whose name starts with "wlan" and that reports a
            // hardware address. Each byte becomes two upper-case hex digits, with ":" between
            // bytes, so the bytes 0x0A and 0xFF give "0A:FF". Any exception, including a null
            // interface enumeration, is logged through QdJvLog.error and yields "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (networkInterface.getName().startsWith("wlan") && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            QdJvLog.error("DeviceUtils", "getLocalMacAddress: " + e.getMessage());
        }
        return "";
    }

    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber() {
        try {
            // Build.getSerial throws SecurityException when the app lacks the permission it needs,
            // and that case gives "".
            return Build.getSerial();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevType() {
        return Build.MODEL;
    }
}
