/*
 * Application class that supplies the SDK its app token from string resources.
 */
package com.pellatro.sdkdemo;

import com.pellatro.sdk.main.GlobalApplication;

public class MyApplication extends GlobalApplication {

    @Override
    public String getappToken() {
        return getString(R.string.AdjustAppToken);
    }
}
