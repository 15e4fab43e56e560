package com.pellatro.sdk.common.callback;

/**
 * Receives the face picture switch values, or the reason they could not be read.
 */
public interface IQdFaceSwitchCallback {
    void fail(String msg);

    void success(String face_status, String btn_status, int num);
}
