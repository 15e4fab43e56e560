/*
 * Sets up the SDK's permission requests and checks. request asks only for external storage write
 * access through PermissionActivity. requestReadPhoneState only checks the current grant and shows
 * no prompt.
 */
package com.pellatro.sdk.feature.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    private static final String TAG = "com.pellatro.sdk.feature.permission.PermissionHelper";

    private static boolean isShow = false;

    public static void request(Context context, PermissionCallback callback) {
        Map<String, PermissionStatus> map = new HashMap<>();
        // The GRANTED value here is a preset; it is what the callback reports when no runtime
        // request happens, below API 23.
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionStatus.GRANTED);
        PermissionActivity.request(context, map, callback);
    }

    public static boolean requestReadPhoneState(Context context) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        // Returns true only for PERMISSION_GRANTED; a denied permission gives false.
        return permission == PackageManager.PERMISSION_GRANTED;
    }

}
