/*
 * Activity that handles Facebook login. onCreate registers a callback with LoginManager, and
 * onActivityResult forwards results to it. On success, the token, its expiry in epoch
 * milliseconds, the user id and a permission flag are written to the FacebookPlatform preferences.
 * The activity then finishes with RESULT_OK and notifies the pending login callback. Cancel and
 * error go to the base activity's handlers, and a timeout task is scheduled 500 ms after creation.
 */
package com.kwai.mv.loginplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.login.sdk.LoginDialogCallback;
import app.login.sdk.activity.BaseSsoActivity;
import app.login.sdk.activity.FacebookSsoTimeoutTask;
import app.login.sdk.platform.FacebookPlatform;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class FacebookSSOActivity extends BaseSsoActivity {

  public List<String> permissions = Arrays.asList("user_birthday", "public_profile", "user_gender");
  public CallbackManager callbackManager;
  public FacebookPlatform tokenStore;
  public ProfileTracker profileTracker;
  /**
   * Saved as facebook_has_friends_permission alongside every token; defaults to false.
   */
  public boolean hasFriendsPermission;

  @Override
  public String getPageName() {
    return "FACEBOOK_SSO";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tokenStore = new FacebookPlatform();

    // Must remain a CallbackManagerImpl, because onActivityResult casts to that type.
    callbackManager = new CallbackManagerImpl();

    LoginManager.getInstance().registerCallback(callbackManager,
        new FacebookCallback<LoginResult>() {
          @Override
          public void onSuccess(LoginResult loginResult) {
            AccessToken facebookToken = loginResult.getAccessToken();
            String token = facebookToken.getToken();
            // Date.getTime gives the expiry as epoch milliseconds, which is the value stored as
            // facebook_expires.
            long expires = facebookToken.getExpires().getTime();
            String openId = facebookToken.getUserId();
            saveToken(token, expires, openId);
          }

          @Override
          public void onCancel() {
            cancelLogin();
          }

          @Override
          public void onError(FacebookException exception) {
            Log.e("FacebookSSO", "FacebookCallback onError", exception);
            reportError(exception);
          }
        });

    // The handler ignores profile changes; onDestroy stops this tracker if it is still tracking.
    profileTracker = new ProfileTracker() {
      @Override
      public void onCurrentProfileChanged(Profile oldProfile,
          Profile currentProfile) {
      }
    };
    // The task runs on the Timer's own background thread, not the main thread, 500 ms after
    // onCreate.
    new Timer().schedule(new FacebookSsoTimeoutTask(this), 500);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stop profile tracking
    if (profileTracker.isTracking()) {
      profileTracker.stopTracking();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    ((CallbackManagerImpl) callbackManager).onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void saveToken(String token, long expires, String id) {
    String.format("token:%s, expires:%d, id=%s", token, expires, id);

    // apply() commits asynchronously; the three login values go in one edit and the permission
    // flag in a second.
    tokenStore.prefs.edit()
        .putString("facebook_token", token)
        .putLong("facebook_expires", expires)
        .putString("facebook_id", id)
        .apply();
    tokenStore.prefs.edit().putBoolean("facebook_has_friends_permission", hasFriendsPermission).apply();
    // The activity finishes before the pending LoginDialogCallback is told the login completed.
    finishWithResult(RESULT_OK, null);
    if (pendingCallback != null) {
      ((LoginDialogCallback) pendingCallback).finishLogin();
    }
 }

}
