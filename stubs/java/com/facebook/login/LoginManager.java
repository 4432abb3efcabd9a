/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.Date;

/**
 * Logs in through the login screen (FacebookActivity): logIn starts it for a result under
 * LOGIN_REQUEST_CODE; the result, handed to the CallbackManager, reaches the registered callback:
 * RESULT_OK with a token is onSuccess, RESULT_CANCELED onCancel, anything else onError.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> {
                    String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
                    if (resultCode == Activity.RESULT_OK && token != null) {
                        AccessToken accessToken = new AccessToken(token, data.getStringExtra(FacebookActivity.EXTRA_USER_ID),
                                new Date(data.getLongExtra(FacebookActivity.EXTRA_EXPIRES, 0)));
                        callback.onSuccess(new LoginResult(accessToken));
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException("Login failed (result " + resultCode + ")"));
                    }
                    return true;
                });
    }

    /** Opens the login screen, which asks for the account and shows the permissions asked for. */
    public void logIn(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(FacebookActivity.loginIntent(activity, permissions),
                CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    /** The stand-in keeps no session (each logIn asks anew), so there is nothing to forget. */
    public void logOut() {
    }
}
