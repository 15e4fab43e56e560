package com.pellatro.sdk.common.callback;

/**
 * Tells whether a pre-registration gift was found.
 */
public interface IQdGiftResultCallback {
    void OnResult(boolean result);
}
