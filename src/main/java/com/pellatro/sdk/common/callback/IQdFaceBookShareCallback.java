package com.pellatro.sdk.common.callback;

/**
 * Receives the result of a Facebook share.
 */
public interface IQdFaceBookShareCallback {
    void success();

    void fail(String msg);

    void cancle();
}
