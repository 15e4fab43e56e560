/*
 * Shows short toast messages using one static context shared by every caller.
 */
package com.pellatro.sdkdemo.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Must be assigned before showTips runs, since the toast is built from it.
     */
    public static Context mContext;

    //显示提示toast
    public static void showTips(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
