package com.pellatro.sdk.common.callback;

import com.pellatro.sdk.entity.AccountBean;

/**
 * Receives the logged-in account, or the reason a login failed.
 */
public interface IQdLoginCallback {
    void success(AccountBean accountBean);

    void fail(String result);
}
