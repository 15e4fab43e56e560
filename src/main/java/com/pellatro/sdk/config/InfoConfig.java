/*
 * Collects app and device identifiers into public static fields when init runs, and keeps a random
 * per-install id in shared preferences. Every field starts as an empty string, so readers see ""
 * until init has been called. OAID is not set by init; it is filled separately through setOaid.
 */
package com.pellatro.sdk.config;

import android.content.Context;

import com.pellatro.sdk.utils.DeviceUtils;
import com.pellatro.sdk.utils.PackageUtils;
import com.pellatro.sdk.utils.SharedPreferencesUtils;
import com.pellatro.sdk.utils.StorageUtils;

import java.util.UUID;

public class InfoConfig {
    public static String pellatroId = ""; //内部生成id
    /**
     * volatile together with a synchronized setter, so a value that setOaid writes on one thread
     * is visible to readers on other threads.
     */
    public static volatile String OAID = "";
    public static String IMEI = "";
    public static String deviceId = "";
    public static String androidId = "";
    public static String macAddress = "";
    public static String serialNumber = "";
    public static String packageName = "";
    public static String appVer = "";
    public static String networkType = "";
    public static String systemVersion = ""; // 系统版本
    public static String deviceType = ""; // 设备类型

    public static String logImeiFile = ""; // SD卡读取的abjuice_id
    public static String logImeiFileCTime = ""; // SD卡读取的abjuice_id插入时间
    public static String logMacFile = ""; // SD存储卡读取的mac号
    public static String logMacCTime = ""; // SD存储卡读取的mac号插入时间
    public static String sqliteMac = ""; // 数据库读取的mac号
    public static String sqliteImei = ""; // 数据库读取的abjuice_id
    public static String sqliteImeiTime = ""; // 数据库读取的abjuice_id插入时间

    public static void init(Context context) {
        packageName = PackageUtils.getPackageName(context);
        // Joins the version name and version code with a dot; for example, name "2.1" and code 7
        // give "2.1.7".
        appVer = PackageUtils.getVersionName(context) + "." + PackageUtils.getVersionCode(context);

        IMEI = DeviceUtils.getIMEI(context);
        androidId = DeviceUtils.getAndroidId(context);
        deviceId = DeviceUtils.getDeviceId(context);
        macAddress = DeviceUtils.getLocalMacAddress(context);
        networkType = DeviceUtils.getNetworkType(context);
        serialNumber = DeviceUtils.getSerialNumber();
        systemVersion = DeviceUtils.getSystemVersion();
        deviceType = DeviceUtils.getDevType();

        logImeiFile = StorageUtils.readImeiFromSDCard(context);
        logImeiFileCTime = StorageUtils.readImeiTimeFromSDCard(context);
        logMacFile = StorageUtils.readMacFromSDCard(context);
        logMacCTime = StorageUtils.readMacTimeFromSDCard(context);

        // On a first run the preference still holds "DEFAULT", so a new UUID is created and saved.
        // Later runs read the saved value back, so the id stays the same for as long as the
        // preference is kept.
        if (SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_IMEI).equals("DEFAULT")) {
            pellatroId = UUID.randomUUID().toString();
            SharedPreferencesUtils.put(SharedPreferencesUtils.PellatroInfo.PELLATRO_IMEI, pellatroId);
        } else {
            pellatroId = SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_IMEI);
        }

    }

    public static synchronized void setOaid(String oaid) {
        OAID = oaid;
    }
}
