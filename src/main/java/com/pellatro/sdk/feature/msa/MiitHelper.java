/*
 * Starts the MIIT identifier SDK and, in its OnSupport listener, stores the OAID in InfoConfig
 * when the device supports it and a supplier is given. The value is logged either way. The OAID
 * arrives through the listener rather than as a return value, so callers read it from InfoConfig
 * afterwards.
 */
package com.pellatro.sdk.feature.msa;

import android.content.Context;

import com.pellatro.sdk.config.InfoConfig;
import com.pellatro.sdk.utils.log.QdJvLog;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the phone's identifier service for the OAID and keeps it in InfoConfig.
 */
public class MiitHelper {

    private static final String TAG = "MiitHelper";

    public static void getQdazzleOaid(Context context) {
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // 设备不支持时OAID保持为空
                if (isSupport && supplier != null) {
                    InfoConfig.setOaid(supplier.getOAID());
                }
                QdJvLog.debug(TAG, "oaid:" + InfoConfig.OAID);
            }
        });
    }
}
