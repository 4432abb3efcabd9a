/* Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 18.x), which no registry here serves. No Google service is called. */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    /** Reads the result the sign-in screen handed back. */
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return GoogleSignIn.resultFromIntent(data);
        }
    };

    private Auth() {}
}
