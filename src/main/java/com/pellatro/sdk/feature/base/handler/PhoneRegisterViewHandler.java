/*
 * Sends the SMS code request and the phone register request through BaseDataHandler.request, then
 * handles both answers in onResponse. A successful register answer logs in as PHONE with the
 * password from TempInfo. Every other answer, including a successful SMS send, shows the server's
 * message as a toast.
 */
package com.pellatro.sdk.feature.base.handler;

import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.utils.ToastUtils;

import java.util.Map;

/**
 * Registers a new phone number: sends the SMS code, then registers with code and password and
 * logs in.
 */
public class PhoneRegisterViewHandler extends BaseDataHandler {

    private static PhoneRegisterViewHandler sInstance;

    public static PhoneRegisterViewHandler getInstance() {
        if (sInstance == null) {
            sInstance = new PhoneRegisterViewHandler();
        }
        return sInstance;
    }

    public void sendSms(Map<String, String> params) {
        request(HttpConfig.PELLATRO_SEND_SMS, params, true);
    }

    public void register(Map<String, String> params) {
        request(HttpConfig.PELLATRO_PHONE_REGISTER, params, true);
    }

    @Override
    protected void onResponse(String path, BaseBean bean) {
        // Only a normal answer on the register path logs in; PhoneRegisterView stored the password
        // in TempInfo before calling register.
        if (bean.isNormal() && HttpConfig.PELLATRO_PHONE_REGISTER.equals(path)) {
            loginSuccess(bean.getData(), AccountBean.AccountType.PHONE, TempInfo.phoneLoginPassword);
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }
}
