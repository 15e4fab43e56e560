/*
 * Stand-in for the Facebook SDK (not served by a public registry): only the members this project
 * calls. Login and share start the Facebook app's screen for a result and read its answer: OK with
 * the values in the extras is a success, OK without them an error, cancelled a cancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    private static final int REQUEST_CODE = 64206;
    private static LoginManager sInstance;
    private CallbackManager mCallbackManager;
    private FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallbackManager = callbackManager;
        mCallback = callback;
    }

    /** The answer's extras "user_id" and "token" make the access token. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        mCallbackManager.startForResult(activity, ACTION_LOGIN, REQUEST_CODE, mCallback,
                new CallbackManager.ResultReader<LoginResult>() {
                    @Override
                    public LoginResult read(Intent data) {
                        String userId = data.getStringExtra("user_id");
                        return userId == null ? null : new LoginResult(new AccessToken(data.getStringExtra("token"), userId));
                    }
                });
    }
}
