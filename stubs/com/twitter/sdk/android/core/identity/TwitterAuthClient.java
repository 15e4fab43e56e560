/*
 * Stand-in for Twitter Kit (not served by a public registry): only the members this project calls.
 * authorize starts the Twitter app's screen for a result; OK with "user_id" and "token" in the
 * extras is a session, anything else a failure.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final String ACTION_AUTHORIZE = "com.twitter.stub.AUTHORIZE";
    private static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> mCallback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        mCallback = callback;
        Log.i("Twitter", "open " + ACTION_AUTHORIZE);
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        Callback<TwitterSession> callback = mCallback;
        mCallback = null;
        String userId = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("user_id") : null;
        if (userId == null) {
            callback.failure(new TwitterException(resultCode == Activity.RESULT_OK ? "no account" : "authorization canceled"));
        } else {
            TwitterSession session = new TwitterSession(new TwitterAuthToken(data.getStringExtra("token")), Long.parseLong(userId));
            callback.success(new Result<>(session));
        }
    }
}
