/*
 * Listener interface with a single method that receives a user name; instances are stored through
 * CallbackManager.setRegisterCallback.
 */
package com.pellatro.sdk.common.callback;

public interface IQdRegisterCallback {
    void success(String userName);
}
