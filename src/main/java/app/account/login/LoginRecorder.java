package app.account.login;

import android.content.Context;
import android.content.SharedPreferences;
import app.AppContext;
import app.model.UserInfo;
import app.util.SettingsStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user, kept in the "login_info" preferences: the user (id, name, avatar), the
 * session token and the passport's service token and security. A user id of 0 means signed out.
 * Also remembers, for this run, which users were recorded (record / isRecorded).
 */
public final class LoginRecorder {
    public static final LoginRecorder INSTANCE = new LoginRecorder();
    public static final LoginRecorder instance = INSTANCE;

    private static final Set<String> RECORDED = Collections.synchronizedSet(new HashSet<String>());

    /** The session the ticket requests send. */
    public static final class LoginInfo {
        public final String token;
        public final long id;

        LoginInfo(String token, long id) {
            this.token = token;
            this.id = id;
        }
    }

    private LoginRecorder() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    public static void saveLoginInfo(String name, String avatar, String token, long userId,
                                     String serviceToken, String security) {
        prefs().edit()
                .putString("name", name)
                .putString("avatar", avatar)
                .putString("token", token)
                .putLong("userId", userId)
                .putString("serviceToken", serviceToken)
                .putString("security", security)
                .apply();
        SettingsStore.setUserId(userId);
    }

    public static boolean isLoggedIn() {
        return prefs().getLong("userId", 0) != 0;
    }

    /** The signed-in user; id 0 when signed out. */
    public static UserInfo getUser() {
        SharedPreferences p = prefs();
        UserInfo user = new UserInfo();
        user.id = p.getLong("userId", 0);
        user.name = p.getString("name", null);
        user.avatar = p.getString("avatar", null);
        return user;
    }

    public static UserInfo getCurrentUser() {
        return getUser();
    }

    public static LoginInfo getLoginInfo() {
        SharedPreferences p = prefs();
        return new LoginInfo(p.getString("token", null), p.getLong("userId", 0));
    }

    public static void logout() {
        prefs().edit().clear().apply();
        SettingsStore.setUserId(-1);
    }

    public static void record(UserInfo user) {
        if (user != null) {
            RECORDED.add(String.valueOf(user.id));
        }
    }

    public static boolean isRecorded(String userId) {
        return RECORDED.contains(userId);
    }
}
