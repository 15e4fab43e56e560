/*
 * Stand-in for Twitter Kit (not served by a public registry): only the members this project calls.
 * authorize starts the Twitter app's screen for a result; OK with "user_id", "user_name" and
 * "token" in the extras is a session, anything else a failure.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long mUserId;
    private final String mUserName;
    private final TwitterAuthToken mAuthToken;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        mAuthToken = authToken;
        mUserId = userId;
        mUserName = userName;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }
}
