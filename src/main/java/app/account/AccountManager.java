package app.account;

import android.app.Activity;
import app.account.login.LoginRecorder;
import app.event.LogoutEvent;
import app.login.sdk.api.LoginCallback;
import app.model.UserInfo;
import app.res3.StringRes;
import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;
import org.greenrobot.eventbus.EventBus;

/**
 * The account the app is signed in with (also imported as Account). login() answers at once when
 * signed in, else opens the sign-in dialog, which saves the session and reports to the callback.
 */
public final class AccountManager {
    public static final AccountManager INSTANCE = new AccountManager();
    public static final LoginRecorder loginRecorder = LoginRecorder.INSTANCE;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return LoginRecorder.isLoggedIn();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public UserInfo getCurrentUser() {
        return LoginRecorder.getCurrentUser();
    }

    public UserInfo currentUser() {
        return getCurrentUser();
    }

    public UserInfo getUserInfo() {
        return getCurrentUser();
    }

    public void login(Activity activity, String source, LoginCallback callback) {
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        new EnterPhoneWithThirdPlatformDialog(activity, callback, StringRes.click_to_login, null).show();
    }

    /** Signs out and posts a LogoutEvent with the id of the user who was signed in. */
    public void logout() {
        long userId = LoginRecorder.getUser().id;
        LoginRecorder.logout();
        EventBus.getDefault().post(new LogoutEvent(userId));
    }
}
