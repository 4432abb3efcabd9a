/*
 * Base for third-party login platforms: each instance opens the "login_third_platform" store for
 * tokens and state, and every platform counts as supported unless it overrides isSupported.
 */
package app.login.sdk.platform;

import android.content.Context;
import android.content.SharedPreferences;

import app.login.sdk.api.LoginSession;

public abstract class LoginPlatform {
  public SharedPreferences prefs = app.storage.KvStorage.open("login_third_platform");

  public abstract void signIn(Context context, LoginSession callback);

  public boolean isSupported() {
    return true;
  }

  public abstract boolean isLoggedIn();

  public abstract void signOut();

  public abstract String getToken();
}
