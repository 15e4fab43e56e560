/*
 * Stand-in for Twitter Kit (not served by a public registry): only the members this project calls.
 * authorize starts the Twitter app's screen for a result; OK with "user_id" and "token" in the
 * extras is a session, anything else a failure.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
