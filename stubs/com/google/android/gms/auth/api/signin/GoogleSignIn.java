/*
 * Stand-in for Google Sign-In and Tasks (Play services, not served by a public registry): only the
 * members this project calls. Sign-in starts the Google account screen for a result; OK with the
 * account's "id" in the extras signs in, anything else fails with an ApiException.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Status code of a sign-in that was cancelled or returned no account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "sign in cancelled or no account"));
        }
        return new Task<>(new GoogleSignInAccount(id, data.getStringExtra("id_token")), null);
    }
}
