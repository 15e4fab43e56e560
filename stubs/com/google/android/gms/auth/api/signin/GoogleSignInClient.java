/*
 * Stand-in for Google Sign-In and Tasks (Play services, not served by a public registry): only the
 * members this project calls. Sign-in starts the Google account screen for a result; OK with the
 * account's "id" in the extras signs in, anything else fails with an ApiException.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.stub.SIGN_IN";

    public Intent getSignInIntent() {
        Log.i("Google", "open " + ACTION_SIGN_IN);
        return new Intent(ACTION_SIGN_IN);
    }
}
