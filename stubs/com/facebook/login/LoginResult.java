/*
 * Stand-in for the Facebook SDK (not served by a public registry): only the members this project
 * calls. Login and share start the Facebook app's screen for a result and read its answer: OK with
 * the values in the extras is a success, OK without them an error, cancelled a cancel.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
