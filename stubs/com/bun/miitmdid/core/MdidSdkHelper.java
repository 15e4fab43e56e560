/*
 * Stand-in for the phone's OAID service (the device identifier service of the Mobile Security
 * Alliance, a device part not rebuilt here): only the members this project calls.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    /**
     * The device's OAID is derived from its Android id, so it stays the same on the device; a
     * device without one is not supported. Answers at once.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            listener.OnSupport(false, null);
        } else {
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public String getOAID() {
                    return UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes()).toString();
                }
            });
        }
        return 0;
    }
}
