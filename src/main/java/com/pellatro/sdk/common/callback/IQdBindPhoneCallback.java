package com.pellatro.sdk.common.callback;

/**
 * Receives the phone number bound to the user, or the reason it could not be read.
 */
public interface IQdBindPhoneCallback {
    void fail(String msg);

    void success(String phone);
}
