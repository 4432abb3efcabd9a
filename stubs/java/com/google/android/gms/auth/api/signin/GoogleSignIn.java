/* Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 18.x), which no registry here serves. No Google service is called. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Entry of the sign-in stand-in. The account signed in last is kept in this app's preferences
 * ("google_sign_in_stand_in"), as the service keeps it for the app.
 */
public final class GoogleSignIn {
    private static final String PREFS = "google_sign_in_stand_in";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString("email", null);
        if (email == null) {
            return null;
        }
        return new GoogleSignInAccount(email, prefs.getString("displayName", null), prefs.getString("idToken", null));
    }

    /** Called by the sign-in screen once the user confirmed an account. */
    public static void saveSignedInAccount(Context context, GoogleSignInAccount account) {
        prefs(context).edit().putString("email", account.getEmail()).putString("displayName", account.getDisplayName())
                .putString("idToken", account.getIdToken()).apply();
    }

    static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The sign-in screen's answer: the account it put in the data, or SIGN_IN_REQUIRED (with the screen to resolve it). */
    public static GoogleSignInResult resultFromIntent(Intent data) {
        GoogleSignInAccount account = GoogleSignInAccount.readFrom(data);
        if (account != null) {
            return new GoogleSignInResult(account, new Status(CommonStatusCodes.SUCCESS));
        }
        int code = data == null ? CommonStatusCodes.SIGN_IN_REQUIRED
                : data.getIntExtra(SignInHubActivity.EXTRA_STATUS_CODE, CommonStatusCodes.SIGN_IN_REQUIRED);
        Intent resolution = data == null ? null : data.getParcelableExtra(SignInHubActivity.EXTRA_RESOLUTION);
        return new GoogleSignInResult(null, new Status(code, null, resolution));
    }
}
