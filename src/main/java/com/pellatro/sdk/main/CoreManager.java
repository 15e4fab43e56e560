/*
 * Initializes the SDK in stages. It tries to fetch the OAID, then requests storage permission, and
 * only inside the permission callback does it set up the utility classes and report success.
 * Because of this, the utilities are not ready when init returns, only after the callback fires.
 * initLog is a separate entry point that init does not call.
 */
package com.pellatro.sdk.main;

import android.content.Context;
import android.util.Log;

import com.pellatro.sdk.common.callback.IQdInitCallback;
import com.pellatro.sdk.config.InfoConfig;
import com.pellatro.sdk.config.TipMessConfig;
import com.pellatro.sdk.feature.msa.MiitHelper;
import com.pellatro.sdk.feature.permission.PermissionCallback;
import com.pellatro.sdk.feature.permission.PermissionHelper;
import com.pellatro.sdk.feature.permission.PermissionSettingDialog;
import com.pellatro.sdk.feature.permission.PermissionStatus;
import com.pellatro.sdk.utils.CountryCodeUtils;
import com.pellatro.sdk.utils.NetworkUtils;
import com.pellatro.sdk.utils.SQLiteUtils;
import com.pellatro.sdk.utils.SharedPreferencesUtils;
import com.pellatro.sdk.utils.StorageUtils;
import com.pellatro.sdk.utils.ToastUtils;
import com.pellatro.sdk.utils.log.LogUtils;
import com.pellatro.sdk.utils.log.QdJvLog;

import java.util.Map;

/**
 * @describe 初始化
 */
public class CoreManager {

    private static final String TAG = "com.pellatro.sdk.main.CoreManager";
    private static boolean isShow = false;

    /**
     * Fetches the OAID, requests the storage permission and then initializes the utilities
     *
     * @param context context used for initialization
     */
    public static void init(Context context, IQdInitCallback callback) {
        // An OAID failure is logged and swallowed, so initialization continues without it.
        try {
            MiitHelper.getQdazzleOaid(context);
        } catch (Exception err) {
            QdJvLog.error(TAG, "获取oaid失败");
            QdJvLog.error(TAG, err.getMessage());
        }
        // Everything in this callback runs later, after PermissionActivity finishes.
        PermissionHelper.request(context, new PermissionCallback() {
            @Override
            public void getPermissionRes(Map<String, PermissionStatus> result) {
                for (String key : result.keySet()) {
                    // isShow is static, so the settings dialog appears at most once per process.
                    // This holds even if several permissions come back REJECT_NO_ASK or init runs
                    // again.
                    if (result.get(key) == PermissionStatus.REJECT_NO_ASK && !isShow) {
                        isShow = true;
                        QdJvLog.debug(TAG, "跳转手动权限申请页面");
                        PermissionSettingDialog.showWarningDialog(context);
                    }
                }
                Log.e("wutest", "申请权限完成");
                // Utilities are initialized and success is reported whether or not the permission
                // was granted.
                utilInit(context);
                callback.success();
                QdJvLog.info(TAG, "Succeed to initialize QdJvLog.");
            }
        });
    }


    private static void utilInit(Context sContext) {
        ToastUtils.init(sContext);
        StorageUtils.init(sContext);
        NetworkUtils.init(sContext);
        SQLiteUtils.init(sContext);
        // SharedPreferencesUtils receives the context through direct assignment to its static
        // field rather than through an init method.
        SharedPreferencesUtils.sContext = sContext;
        InfoConfig.init(sContext);
        TipMessConfig.init(sContext);
        CountryCodeUtils.init(sContext);
    }

    public static void initLog(Context sContext) {
        LogUtils.init(sContext);
        QdJvLog.Init(sContext);
    }

}
