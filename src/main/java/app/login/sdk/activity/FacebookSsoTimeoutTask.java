/*
 * Timer task that, when it fires, moves to the Facebook sign-in activity's UI thread, logs out of
 * LoginManager and starts a new login with the activity's permissions; any exception goes to
 * reportError, which ends the flow.
 */
package app.login.sdk.activity;

import com.facebook.login.LoginManager;
import com.kwai.mv.loginplatform.activity.FacebookSSOActivity;

import java.util.TimerTask;

public class FacebookSsoTimeoutTask extends TimerTask {

  public final FacebookSSOActivity activity;

  public FacebookSsoTimeoutTask(FacebookSSOActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // TimerTask runs on the timer's thread, so the login calls and reportError, which finishes the
    // activity, are posted to the UI thread.
    activity.runOnUiThread(() -> {
      try {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logIn(activity, activity.permissions);
      } catch (Exception e) {
        e.printStackTrace();
        activity.reportError(e);
      }
    });
  }
}
