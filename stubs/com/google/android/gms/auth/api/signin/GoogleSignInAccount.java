/*
 * Stand-in for Google Sign-In and Tasks (Play services, not served by a public registry): only the
 * members this project calls. Sign-in starts the Google account screen for a result; OK with the
 * account's "id" in the extras signs in, anything else fails with an ApiException.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String mId;
    private final String mIdToken;

    GoogleSignInAccount(String id, String idToken) {
        mId = id;
        mIdToken = idToken;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
