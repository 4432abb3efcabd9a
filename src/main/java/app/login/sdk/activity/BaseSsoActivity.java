/*
 * Base for platform sign-in activities. reportError and cancelLogin both finish with result code 0
 * and an "exception" extra holding a stack trace, then close the pending session. That session
 * sits in the static pendingCallback, which the platforms set when they launch the activity.
 */
package app.login.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.BaseActivity;
import app.login.sdk.LoginDialogCallback;
import app.login.sdk.api.LoginCancelledException;
import app.login.sdk.api.LoginSession;

public abstract class BaseSsoActivity extends BaseActivity {

    /**
     * Shared by all instances and overwritten by each signIn; both methods below cast it to
     * LoginDialogCallback, so any other LoginSession type throws ClassCastException.
     */
    public static LoginSession pendingCallback;

    public void reportError(Throwable e) {
        e.printStackTrace();
        finishWithResult(0, new Intent().putExtra("exception", Log.getStackTraceString(e)));
        LoginSession c = pendingCallback;

        // The error message goes to onCancel, not onError. Setting the key to false before
        // dismissing stops a dismiss listener reading that entry from reporting a second cancel.
        if (c != null) {
            String message = e.getMessage();
            LoginDialogCallback session = (LoginDialogCallback) c;
            session.callback.onCancel(message);
            session.resultMap.put(session.key, false);
            session.dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same sequence as reportError, but it records a LoginCancelledException trace and passes a
     * fixed cancel message.
     */
    public void cancelLogin() {
        LoginCancelledException e = new LoginCancelledException();
        finishWithResult(0, new Intent().putExtra("exception", Log.getStackTraceString(e)));
        LoginSession c = pendingCallback;

        if (c != null) {
            LoginDialogCallback session = (LoginDialogCallback) c;
            session.callback.onCancel("Platform cancel by user");
            session.resultMap.put(session.key, false);
            session.dialog.dismiss();
        }
    }

    @Override
    public boolean isSlidable() {
        return false;
    }

    /**
     * setResult must come before finish for the calling activity to receive the result.
     */
    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
