/*
 * Runs the login view's visitor and social logins. A visitor login goes straight to the SDK's
 * server. Facebook, Google and Twitter first sign in with their own libraries, then send the
 * platform's user id and token to the server's social login. The activity field must be set before
 * any social login starts, and Google's result comes back under request code GOOGLE_SIGN_IN before
 * buildPellatroGoogleLoginIn is called. Answers land in onResponse, which turns the server data
 * into an account with an empty password.
 */
package com.pellatro.sdk.feature.base.handler;

import android.app.Activity;
import android.content.Context;

import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.utils.ToastUtils;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The logins of the login view: visitor, and Facebook, Google and Twitter, whose sign-in ends in
 * the server's social login.
 */
public class MainViewHandler extends BaseDataHandler {

    /**
     * Google登录请求码，QdSdkManager.onActivityResult按此取回结果
     */
    public static final int GOOGLE_SIGN_IN = 5;
    private static MainViewHandler sInstance;

    public Context context;
    public Activity activity;
    /**
     * The host must forward activity results to this Facebook CallbackManager, or the Facebook
     * callback registered below never fires.
     */
    public com.facebook.CallbackManager callbackManager = com.facebook.CallbackManager.Factory.create();
    public TwitterAuthClient twitterAuthClient;
    /**
     * Remembers which platform the pending social login came from, since the server's answer
     * carries only the path. A second social login before the first answers overwrites it.
     */
    private AccountBean.AccountType mSocialType;

    public static MainViewHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MainViewHandler();
        }
        return sInstance;
    }

    public void doVisitorLogin() {
        // Sends no parameters and shows the waiting dialog until the answer arrives.
        request(HttpConfig.PELLATRO_VISITOR_LOGIN, new HashMap<String, String>(), true);
    }

    public void doFacebookLoginIn() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The Facebook user id and access token become social_id and social_token.
                doSocialLogin(AccountBean.AccountType.FACEBOOK, result.getAccessToken().getUserId(), result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                ToastUtils.showWhenDebug("facebook login canceled");
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.show(error.getMessage());
            }
        });
        // Asks only for public_profile; the result returns to the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void doGoogleLoginIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // Asks for the email and starts Google's sign-in screen. The account returns in the
        // activity's result under request code 5.
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), GOOGLE_SIGN_IN);
    }

    public void buildPellatroGoogleLoginIn(GoogleSignInAccount account) {
        // The Google account id is sent as social_id and its id token as social_token.
        doSocialLogin(AccountBean.AccountType.GOOGLE, account.getId(), account.getIdToken());
    }

    public void doInitTwitter() {
        // Builds the Twitter client once; doTwitterLoginIn needs this to have run first.
        if (twitterAuthClient == null) {
            twitterAuthClient = new TwitterAuthClient();
        }
    }

    public void doTwitterLoginIn() {
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Twitter's numeric user id is turned into a string. Only the auth token is sent,
                // not its secret.
                doSocialLogin(AccountBean.AccountType.TWITTER, String.valueOf(result.data.getUserId()), result.data.getAuthToken().token);
            }

            @Override
            public void failure(TwitterException exception) {
                ToastUtils.show(exception.getMessage());
            }
        });
    }

    private void doSocialLogin(AccountBean.AccountType type, String socialId, String token) {
        // Set before the request, so onResponse can name the account type when the answer arrives.
        mSocialType = type;
        Map<String, String> params = new HashMap<>();
        params.put("social_type", type.getType());
        params.put("social_id", socialId);
        params.put("social_token", token);
        request(HttpConfig.PELLATRO_SOCIAL_LOGIN, params, true);
    }

    @Override
    protected void onResponse(String path, BaseBean bean) {
        // A failed answer only shows its message; the login view stays open.
        if (!bean.isNormal()) {
            ToastUtils.show(bean.getMsg());
            return;
        }
        // The path tells a visitor login from a social one. A visitor is not saved for one-click
        // login; social accounts are saved, each with an empty password.
        boolean visitor = HttpConfig.PELLATRO_VISITOR_LOGIN.equals(path);
        loginSuccess(bean.getData(), visitor ? AccountBean.AccountType.VISITOR : mSocialType, "");
    }
}
