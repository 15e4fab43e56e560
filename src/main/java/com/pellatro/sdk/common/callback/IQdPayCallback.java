package com.pellatro.sdk.common.callback;

/**
 * Receives the result of a payment.
 */
public interface IQdPayCallback {
    void success();

    void fail(String msg);
}
