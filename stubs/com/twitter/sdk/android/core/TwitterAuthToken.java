/*
 * Stand-in for Twitter Kit (not served by a public registry): only the members this project calls.
 * authorize starts the Twitter app's screen for a result; OK with "user_id" and "token" in the
 * extras is a session, anything else a failure.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;

    public TwitterAuthToken(String token) {
        this.token = token;
    }
}
