/*
 * Runs one runtime permission request in a transparent pass through an Activity and reports the
 * outcome through a callback. The static request method stores the callback and the status map in
 * static fields, then launches this Activity with the permission names as an extra. onCreate asks
 * the system for those permissions, or, below API 23, returns the map unchanged. The result
 * handler rewrites each entry as GRANTED, REJECT or REJECT_NO_ASK, invokes the callback and
 * finishes. Because the state is static, a second request before the first finishes replaces the
 * first one's callback and map.
 */
package com.pellatro.sdk.feature.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Map;

public class PermissionActivity extends Activity {

    private static final String TAG = "com.pellatro.sdk.feature.permission.PermissionActivity";

    public static final String KEY_PERMISSIONS = "permissions";
    private static final int RC_REQUEST_PERMISSION = 100;

    private static PermissionCallback mCallback;
    private static Map<String, PermissionStatus> mPermissionMap;

    public static void request(Context context, Map<String, PermissionStatus> permissionMap, PermissionCallback callback) {
        mCallback = callback;
        mPermissionMap = permissionMap;
        // The permission order follows the map's key iteration order, and the result arrays come
        // back in that same order.
        String[] permissions = mPermissionMap.keySet().toArray(new String[0]);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        // This flag is needed because the caller's context may not be an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the Activity is started without the extra, it closes without calling the callback.
        if (!getIntent().hasExtra(KEY_PERMISSIONS)) {
            finish();
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, RC_REQUEST_PERMISSION);
        } else {
            // Below API 23, permissions are granted at install time, so the callback gets the map
            // with its preset statuses.
            mCallback.getPermissionRes(mPermissionMap);
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RC_REQUEST_PERMISSION:
                // The rationale flag is read right after the dialog closes. For a denied
                // permission, false here means the system will no longer show the prompt.
                boolean[] rationale = new boolean[permissions.length];
                for (int x = 0; x < permissions.length; x++) {
                    rationale[x] = shouldShowRequestPermissionRationale(permissions[x]);
                }
                onRequestPermissionsResult(permissions, grantResults, rationale);
                break;
            default:
                break;
        }
    }

    /**
     * Each denial is split using the rationale flag. For example, result DENIED with rationale
     * true gives REJECT, and DENIED with rationale false gives REJECT_NO_ASK. The callback
     * receives the same map object, updated in place.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] rationale) {
        for (int i = 0, len = permissions.length; i < len; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (rationale[i]) {
                    mPermissionMap.put(permissions[i], PermissionStatus.REJECT);
                } else {
                    mPermissionMap.put(permissions[i], PermissionStatus.REJECT_NO_ASK);
                }
            } else {
                mPermissionMap.put(permissions[i], PermissionStatus.GRANTED);
            }
        }
        mCallback.getPermissionRes(mPermissionMap);
        finish();
    }
}
