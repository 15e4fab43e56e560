/*
 * Support page for member accounts: passes "member" as the account type sent with the password
 * reset. Its mark is the TempInfo flag that says the account check came from this page; reading it
 * also clears it.
 */
package com.pellatro.sdk.feature.base.handler;

import android.content.Context;

import com.pellatro.sdk.config.TempInfo;

/**
 * The member account's support page.
 */
public class SupportMemberViewHandler extends SupportViewHandler {

    private static SupportMemberViewHandler sInstance;
    public Context mContext;

    private SupportMemberViewHandler() {
        super("member");
    }

    public static SupportMemberViewHandler getInstance() {
        if (sInstance == null) {
            sInstance = new SupportMemberViewHandler();
        }
        return sInstance;
    }

    @Override
    protected boolean takeCheckAccountMark() {
        // The mark is read and cleared in one step, so one check answer starts at most one reset
        // request.
        boolean mark = TempInfo.isSupportMemberCheckAccount;
        TempInfo.isSupportMemberCheckAccount = false;
        return mark;
    }
}
