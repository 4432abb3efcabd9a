/*
 * Google login platform: signIn opens the Google sign-in activity and parks the session for it.
 * Login state is only whether a token is stored. Support depends on Google Play services being
 * available.
 */
package app.login.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.kwai.mv.loginplatform.activity.GoogleSSOActivity;

import app.AppContext;
import app.login.sdk.activity.BaseSsoActivity;
import app.login.sdk.api.LoginSession;
import app.mv.util.MvUtils;

public class GooglePlatform extends LoginPlatform {
  @Override
  public void signIn(final Context context, LoginSession callback) {
    final Intent intent = new Intent(context, GoogleSSOActivity.class);
    // NEW_TASK lets startActivity work when context is not an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    BaseSsoActivity.pendingCallback = callback;
  }

  @Override
  public boolean isSupported() {
    try {
      // Only ConnectionResult.SUCCESS (0) counts as supported; any exception from the check also
      // reports unsupported.
      return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContext.getContext()) == 0;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean isLoggedIn() {
    // Unlike the Facebook platform, no expiry is checked.
    return getToken() != null;
  }

  @Override
  public void signOut() {
    if (!isLoggedIn()) {
      // not logged in with google
      return;
    }

    // The token is removed first, so the stored state is cleared even when no activity is
    // available for the client sign-out.
    prefs.edit().remove("google_token").apply();
    Activity activity = AppContext.getCurrentActivity();
    // The sign-in client is built from the current activity, so the client sign-out is skipped
    // when no activity is current or it is finishing.
    if (activity != null && !activity.isFinishing()) {
      // sign out of the Google sign-in client
      MvUtils.buildGoogleSignInClient(activity).signOut();
    }
  }

  @Override
  public String getToken() {
    return prefs.getString("google_token", null);
  }
}
