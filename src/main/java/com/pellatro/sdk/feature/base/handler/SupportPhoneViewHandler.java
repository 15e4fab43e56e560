/*
 * Support page for phone accounts: passes "phoneuser" as the account type sent with the password
 * reset. It offers CountryCodeUtils' area codes and reads and clears its own TempInfo check mark.
 */
package com.pellatro.sdk.feature.base.handler;

import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.entity.CountryCodeBean;
import com.pellatro.sdk.utils.CountryCodeUtils;

import java.util.List;

/**
 * The phone account's support page.
 */
public class SupportPhoneViewHandler extends SupportViewHandler {

    private static SupportPhoneViewHandler sInstance;

    private SupportPhoneViewHandler() {
        super("phoneuser");
    }

    public static SupportPhoneViewHandler getInstance() {
        if (sInstance == null) {
            sInstance = new SupportPhoneViewHandler();
        }
        return sInstance;
    }

    public List<CountryCodeBean> generateAreaCode() {
        return CountryCodeUtils.getCountryCodes();
    }

    @Override
    protected boolean takeCheckAccountMark() {
        // The flag is cleared as soon as it is read, so a later check answer for another page does
        // not start a reset here.
        boolean mark = TempInfo.isSupportPhoneCheckAccount;
        TempInfo.isSupportPhoneCheckAccount = false;
        return mark;
    }
}
