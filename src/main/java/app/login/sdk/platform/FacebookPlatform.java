/*
 * Facebook login platform: signIn opens the Facebook sign-in activity and parks the session for
 * it, while login state comes from token and expiry entries in the preferences inherited from
 * LoginPlatform.
 */
package app.login.sdk.platform;

import android.content.Context;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.kwai.mv.loginplatform.activity.FacebookSSOActivity;

import app.login.sdk.activity.BaseSsoActivity;
import app.login.sdk.api.LoginSession;

public class FacebookPlatform extends LoginPlatform {
  @Override
  public void signIn(Context context, LoginSession callback) {
    context.startActivity(new Intent(context, FacebookSSOActivity.class));
    // Assigned after startActivity; startActivity returns before the new activity runs, so the
    // activity reads this value later.
    BaseSsoActivity.pendingCallback = callback;
  }

  @Override
  public boolean isLoggedIn() {
    // The expiry is compared with milliseconds since the epoch; a missing entry defaults to 0,
    // which counts as expired.
    return getToken() != null && prefs.getLong("facebook_expires", 0) > System.currentTimeMillis();
  }

  @Override
  public void signOut() {
    // A LoginManager failure is only printed, so the stored entries below are still removed.
    try {
      LoginManager.getInstance().logOut();
    } catch (Exception e) {
      e.printStackTrace();
    }

    prefs.edit()
        .remove("facebook_token")
        .remove("facebook_id")
        .remove("facebook_expires")
        .remove("facebook_has_friends_permission")
        .apply();
  }

  @Override
  public String getToken() {
    return prefs.getString("facebook_token", null);
  }
}
