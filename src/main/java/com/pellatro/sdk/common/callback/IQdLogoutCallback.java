package com.pellatro.sdk.common.callback;

/**
 * Called once the user has been logged out.
 */
public interface IQdLogoutCallback {
    void success();
}
