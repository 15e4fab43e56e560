/*
 * Stand-in for Google Sign-In and Tasks (Play services, not served by a public registry): only the
 * members this project calls. Sign-in starts the Google account screen for a result; OK with the
 * account's "id" in the extras signs in, anything else fails with an ApiException.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
