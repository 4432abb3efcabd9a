/* Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 18.x), which no registry here serves. No Google service is called. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** A signed-in account: what the user entered on the sign-in screen, and its ID token. */
public class GoogleSignInAccount {
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_NAME = "googleSignInAccount.displayName";
    static final String EXTRA_TOKEN = "googleSignInAccount.idToken";

    private final String email;
    private final String displayName;
    private final String idToken;

    public GoogleSignInAccount(String email, String displayName, String idToken) {
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getId() {
        return email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    void writeTo(Intent intent) {
        intent.putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_NAME, displayName).putExtra(EXTRA_TOKEN, idToken);
    }

    static GoogleSignInAccount readFrom(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_EMAIL) == null) {
            return null;
        }
        return new GoogleSignInAccount(intent.getStringExtra(EXTRA_EMAIL), intent.getStringExtra(EXTRA_NAME),
                intent.getStringExtra(EXTRA_TOKEN));
    }
}
