package app.login.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.kwai.mv.loginplatform.activity.GoogleSSOActivity;

import app.res3.AppContext;
import app.login.sdk.activity.BaseSsoActivity;
import app.login.sdk.api.LoginSession;
import app.mv.util.MvUtils;
import e.l.b.a.j.g;
import e.l.b.e.b.a.h.b;
import e.l.b.e.b.a.h.d.h;
import e.l.b.e.b.a.h.d.k;
import e.l.b.e.e.k.e_2;
import e.l.b.e.e.n.e0_2;
import e.l.b.e.e.n.q;

public class GooglePlatform extends LoginPlatform {
  @Override
  public void signIn(final Context context, LoginSession callback) {
    final Intent intent = new Intent(context, GoogleSSOActivity.class);
    // Lets signIn start the activity from a non-Activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    BaseSsoActivity.pendingCallback = callback;
  }

  @Override
  public boolean isSupported() {
    try {
      // Only a result of 0 counts as supported; any exception means unsupported.
      return e.l.b.e.e.c.e_4.c(AppContext.getContext()) == 0;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean isLoggedIn() {
    // Token presence alone; no expiry is checked for Google.
    return getToken() != null;
  }

  @Override
  public void signOut() {
    if (!isLoggedIn()) {
      // not logged in with google
      return;
    }

    // The local token goes first, so isLoggedIn turns false even without an activity for the
    // client sign-out.
    prefs.edit().remove("google_token").apply();
    Activity activity = AppContext.getCurrentActivity();
    if (activity != null && !activity.isFinishing()) {
      // sign out of the Google sign-in client
      b client = MvUtils.getSignInClient(activity);
      e_2 apiClient = client.g_3;
      Context clientContext = client.a_4;
      // A c() value of 3 takes an immediate status instead of a call through apiClient.
      boolean immediateResult = client.c() == 3;
      h.a.a("Signing out");
      h.a(clientContext);
      q.a(immediateResult ? g.a(Status.e_4, apiClient) : apiClient.b(new k(apiClient)), new e0_2());
    }
  }

  @Override
  public String getToken() {
    return prefs.getString("google_token", null);
  }
}
