/*
 * Shows a dialog that explains why a permission is needed. Its settings button opens this app's
 * details page in the system settings, and cancel only closes the dialog.
 */
package com.pellatro.sdk.feature.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pellatro.qdazzle_sdk_lib.R;

/**
 * Explains a permission denied for good and offers the app's settings page to grant it there.
 */
public class PermissionSettingDialog {

    public static void showWarningDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.pellatro_permission_title)
                .setMessage(R.string.pellatro_permission_message)
                .setPositiveButton(R.string.pellatro_permission_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI built from the context's package name points the
                        // settings screen at this app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // NEW_TASK lets the settings page start even when the context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.pellatro_cancel, null)
                .show();
    }
}
