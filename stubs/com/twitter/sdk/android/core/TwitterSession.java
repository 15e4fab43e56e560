/*
 * Stand-in for Twitter Kit (not served by a public registry): only the members this project calls.
 * authorize starts the Twitter app's screen for a result; OK with "user_id" and "token" in the
 * extras is a session, anything else a failure.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long mUserId;
    private final TwitterAuthToken mAuthToken;

    public TwitterSession(TwitterAuthToken authToken, long userId) {
        mAuthToken = authToken;
        mUserId = userId;
    }

    public long getUserId() {
        return mUserId;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }
}
