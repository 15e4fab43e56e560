/*
 * Sets up the phone login by handing LoginViewHandler the phone login path and the PHONE account
 * type. It supplies the password that PhoneLoginView stored in TempInfo.
 */
package com.pellatro.sdk.feature.base.handler;

import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.entity.AccountBean;

/**
 * Logs in with phone number and password.
 */
public class PhoneLoginViewHandler extends LoginViewHandler {

    private static PhoneLoginViewHandler sInstance;

    private PhoneLoginViewHandler() {
        super(HttpConfig.PELLATRO_PHONE_LOGIN_IN, AccountBean.AccountType.PHONE);
    }

    public static PhoneLoginViewHandler getInstance() {
        if (sInstance == null) {
            sInstance = new PhoneLoginViewHandler();
        }
        return sInstance;
    }

    @Override
    protected String getPassword() {
        // This is read from TempInfo, so it must be set before the request; PhoneLoginView stores
        // it just before calling obtainData.
        return TempInfo.phoneLoginPassword;
    }
}
