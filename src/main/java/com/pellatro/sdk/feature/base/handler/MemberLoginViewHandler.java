/*
 * Logs in with a member name and password through the shared password-login flow. It sends to the
 * member login path and saves the account with the MEMBER type.
 */
package com.pellatro.sdk.feature.base.handler;

import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.entity.AccountBean;

/**
 * Logs in with member name and password.
 */
public class MemberLoginViewHandler extends LoginViewHandler {

    private static MemberLoginViewHandler sInstance;

    private MemberLoginViewHandler() {
        super(HttpConfig.PELLATRO_MEMBER_LOGIN_IN, AccountBean.AccountType.MEMBER);
    }

    public static MemberLoginViewHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MemberLoginViewHandler();
        }
        return sInstance;
    }

    @Override
    protected String getPassword() {
        // Read only when the answer arrives, so the view must store the typed password in TempInfo
        // before obtainData.
        return TempInfo.memberLoginPassword;
    }
}
