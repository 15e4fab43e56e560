package com.pellatro.sdk.common.callback;

/**
 * Called once the SDK has finished its initialization.
 */
public interface IQdInitCallback {
    void success();
}
