/*
 * Activity that signs in with Google. On creation, it builds a GoogleSignInClient on the IO
 * scheduler and launches its sign-in intent with request code 18. A non-cancelled result for code
 * 18 triggers a silent sign-in, and the account's ID token is saved before the activity finishes
 * with RESULT_OK. Status 8 restarts the whole flow up to twice, status 4 tries a resolution that
 * returns through request code 18, and any other failure is reported through reportError.
 */
package com.kwai.mv.loginplatform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import app.login.sdk.LoginDialogCallback;
import app.login.sdk.activity.BaseSsoActivity;
import app.login.sdk.platform.GooglePlatform;
import app.net.retrofit.RxSchedulers;
import app.mv.util.MvUtils;
import app.util2.MainThread;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;

import io.reactivex.Observable;

public class GoogleSSOActivity extends BaseSsoActivity {

  public GoogleSignInClient signInClient;
  /**
   * Holds the intent from the most recent activity result; status 4 handling reads the sign-in
   * result from it.
   */
  public Intent lastResultIntent;
  public GooglePlatform tokenStore;
  /**
   * Never reset, so one activity instance restarts the flow at most twice.
   */
  public int retryCount;

  @Override
  public String getPageName() {
    return "GOOGLE_SSO";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tokenStore = new GooglePlatform();
    startSilentSignIn();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Stored before the request code check, so it reflects whichever result arrived last.
    lastResultIntent = data;
    if (requestCode != 18) {
      return;
    }
    if (resultCode == RESULT_CANCELED) {
      cancelLogin();
      return;
    }
    // Normally built by startSilentSignIn; otherwise it is built here on the main thread.
    if (signInClient == null) {
      signInClient = MvUtils.buildGoogleSignInClient(this);
    }

    signInClient.silentSignIn().addOnCompleteListener((OnCompleteListener<GoogleSignInAccount>) result -> {
      try {
        GoogleSignInAccount account = result.getResult(ApiException.class);
        saveToken(account.getIdToken());
      } catch (ApiException exception) {
        // Status 8: retry the sign-in up to two times after a short delay
        if (exception.getStatusCode() == 8 && retryCount < 2) {
          retryCount++;
          MainThread.handler.postDelayed(() -> {
            // Skips the restart if the activity began finishing during the delay.
            if (!isFinishing()) {
              startSilentSignIn();
            }
          }, 500);
          return;
        }
        // Status 4: sign-in required, start the resolution from the last result
        if (exception.getStatusCode() == 4) {
          GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(lastResultIntent);
          try {
            if (signInResult.getStatus().hasResolution()) {
              signInResult.getStatus().startResolutionForResult(this, 18);
              // The resolution result arrives in onActivityResult, so no error is reported here.
              return;
            }
          } catch (IntentSender.SendIntentException sendException) {
            sendException.printStackTrace();
          }
        }
        // Every failure that is not retried or resolved reaches this log and reportError, including
        // status 4 with no resolution or one that cannot start.
        Log.w("SSOGoogle", "signInResult:failed code=" + exception.getStatusCode());
        reportError(exception);
      }
    });
  }

  @SuppressLint("CheckResult")
  public final void startSilentSignIn() {
    // The client is built on the IO scheduler and the intent is delivered on the main thread.
    // bindUntilEvent disposes the chain on DESTROY, so no intent is launched after the activity is
    // destroyed.
    Observable.fromCallable(() -> {
      signInClient = MvUtils.buildGoogleSignInClient(this);
      return signInClient.getSignInIntent();
    }).subscribeOn(RxSchedulers.ioScheduler)
    .observeOn(RxSchedulers.mainScheduler)
    .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
        .subscribe(i -> {
          startActivityForResult(i, 18);
        }, e -> {
      reportError(e);
    });
  }

  /**
   * Stores only the ID token, under google_token, then finishes with RESULT_OK before notifying
   * the pending LoginDialogCallback.
   */
  public void saveToken(String token) {
    String.format("token:%s", token);
    tokenStore.prefs.edit().putString("google_token", token).apply();
    finishWithResult(RESULT_OK, null);
    if (pendingCallback != null) {
      ((LoginDialogCallback) pendingCallback).finishLogin();
    }
  }
}
