package com.kwai.mv.loginplatform.activity;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Context;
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

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import e.l.b.a.j.g;
import e.l.b.e.b.a.h.c;
import e.l.b.e.b.a.h.d.h;
import e.l.b.e.b.a.h.d.p;
import e.l.b.e.e.k.e_2;
import e.l.b.e.e.k.n.k;
import e.l.b.e.e.n.q;

import io.reactivex.Observable;

import java.util.HashSet;

public class GoogleSSOActivity extends BaseSsoActivity {

  public e.l.b.e.b.a.h.b signInClient;
  /**
   * Kept for the status 4 path, which builds the sign-in resolution from it.
   */
  public Intent lastResultIntent;
  public GooglePlatform tokenStore;
  /**
   * Only incremented in this class, so at most two delayed retries happen per activity instance.
   */
  public int retryCount;

  @Override
  public String getPlatformName() {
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
    // Saved before the request code check, so even unrelated results replace it.
    lastResultIntent = data;
    // 18 is the request code used by startSilentSignIn and by the resolution started below.
    if (requestCode != 18) {
      return;
    }
    if (resultCode == RESULT_CANCELED) {
      cancelLogin();
      return;
    }
    // The client is normally built on the io thread by startSilentSignIn; this covers a result
    // arriving before it is set.
    if (signInClient == null) {
      signInClient = MvUtils.buildGoogleSignInClient(this);
    }

    e.l.b.e.b.a.h.b client = signInClient;
    e_2 mGoogleApiClient = client.g_3;
    Context mAppContext = client.a_4;
    GoogleSignInOptions mSignInOptions = client.c_3;
    boolean gamesSignIn = client.c() == 3;
    h.a.a("silentSignIn()");
    h.a.a("getEligibleSavedSignInResult()");
    g.b(mSignInOptions);
    // Reuse the saved sign-in only when it matches the requested account, scopes and auth code settings
    GoogleSignInOptions savedOptions = p.a(mAppContext).c();
    c savedResult;
    if (savedOptions != null) {
      boolean sameAccount = true;
      Account savedAccount = savedOptions.p();
      Account requestedAccount = mSignInOptions.p();
      // A missing saved account matches only a missing requested account.
      if (savedAccount == null) {
        if (requestedAccount != null) {
          sameAccount = false;
        }
      } else {
        sameAccount = savedAccount.equals(requestedAccount);
      }
      // Every element of mSignInOptions.r() must be present in savedOptions.r(); extra saved
      // entries are allowed.
      if (sameAccount && !mSignInOptions.v()
          && (!mSignInOptions.u() || savedOptions.u() && mSignInOptions.s().equals(savedOptions.s()))
          && new HashSet<>(savedOptions.r()).containsAll(new HashSet<>(mSignInOptions.r()))) {
        GoogleSignInAccount savedSignInAccount = p.a(mAppContext).b();
        if (savedSignInAccount != null && !savedSignInAccount.I()) {
          savedResult = new c(savedSignInAccount, Status.e_4);
        } else {
          savedResult = null;
        }
      } else {
        savedResult = null;
      }
    } else {
      savedResult = null;
    }
    e.l.b.e.e.k.f pendingResult;
    if (savedResult != null) {
      h.a.a("Eligible saved sign in result found");
      pendingResult = g.a(savedResult, mGoogleApiClient);
    } else if (gamesSignIn) {
      // This yields Status code 4, which the handler below treats as sign-in required.
      pendingResult = g.a(new c(null, new Status(4)), mGoogleApiClient);
    } else {
      h.a.a("trySilentSignIn()");
      e.l.b.e.e.k.n.c apiCall = mGoogleApiClient.a(
          new e.l.b.e.b.a.h.d.i(mGoogleApiClient, mAppContext, mSignInOptions));
      pendingResult = new k<>(apiCall);
    }
    q.a(pendingResult, e.l.b.e.b.a.h.b.j).a((e.l.b.e.m.c<Object>) result -> {
      try {
        GoogleSignInAccount account = (GoogleSignInAccount) result.a(e.l.b.e.e.k.b.class);
        saveToken(account.v());
      } catch (e.l.b.e.e.k.b exception) {
        // Status 8: retry the sign-in up to two times after a short delay
        if (exception.a() == 8 && retryCount < 2) {
          retryCount++;
          MainThread.handler.postDelayed(() -> {
            // A finishing activity does not start another sign-in.
            if (!isFinishing()) {
              startSilentSignIn();
            }
          }, 500);
          // Returning here skips reportError while a retry is pending.
          return;
        }
        // Status 4: sign-in required, start the resolution from the last result
        if (exception.a() == 4) {
          e.l.b.e.b.a.h.a signInApi = e.l.b.e.b.a.a.f;
          c signInResult = ((e.l.b.e.b.a.h.d.f) signInApi).a(lastResultIntent);
          try {
            signInResult.a.a(this, 18);
          } catch (IntentSender.SendIntentException sendException) {
            sendException.printStackTrace();
          }
        }
        // Every failure that is not retried reaches this log and reportError, including status 4
        // after its resolution starts.
        Log.w("SSOGoogle", "signInResult:failed code=" + exception.a());
        reportError(exception);
      }
    });
  }

  @SuppressLint("CheckResult")
  public final void startSilentSignIn() {
    // Client and intent are built on the io scheduler; the intent is started on the main thread.
    Observable.fromCallable(() -> {
      signInClient = MvUtils.buildGoogleSignInClient(this);
      e.l.b.e.b.a.h.b googleSignInClient = signInClient;
      Context context = googleSignInClient.a_4;
      Intent intent;
      switch (e.l.b.e.b.a.h.i.a[googleSignInClient.c() - 1]) {
        case 1: {
          GoogleSignInOptions options = googleSignInClient.c_3;
          h.a.a("getFallbackSignInIntent()");
          intent = h.a(context, options);
          intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
          break;
        }
        case 2:
          intent = h.a(context, googleSignInClient.c_3);
          break;
        default: {
          GoogleSignInOptions sign = googleSignInClient.c_3;
          h.a.a("getNoImplementationSignInIntent()");
          intent = h.a(context, sign);
          intent.setAction("com.google.android.gms.auth.NO_IMPL");
          break;
        }
      }
      return intent;
    }).subscribeOn(RxSchedulers.ioScheduler)
    .observeOn(RxSchedulers.mainScheduler)
    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(i -> {
          // The subscription is bound until DESTROY, so no sign-in activity starts after the
          // activity is destroyed.
          startActivityForResult((Intent) i, 18);
        }, e -> {
      // Failures while building the client or intent go straight to reportError, with no retry.
      reportError(e);
    });
  }

  public void saveToken(String token) {
    String.format("token:%s", token);
    // The token is stored before finishing, so the waiting caller can read it.
    tokenStore.prefs.edit().putString("google_token", token).apply();
    finishWithResult(RESULT_OK, null);
    if (pendingCallback != null) {
      ((LoginDialogCallback) pendingCallback).finishLogin();
    }
  }
}
