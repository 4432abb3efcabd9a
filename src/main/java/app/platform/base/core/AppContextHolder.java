/*
 * Env builds one AppInfo and one Session that wraps it, so getAppConfig and the session's
 * getSession hand out the same object, and getAccountService hands out the Session. Every user,
 * locale and sign-in value is read live from AppEnv, Locale and LoginRecorder on each call, not
 * stored. The context, though, is read once, when this class is first loaded, and every field
 * holding it is final.
 */
package app.platform.base.core;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

import app.AppConfig;
import app.AppContext;
import app.AppEnv;
import app.account.login.LoginRecorder;
import app.main.base.account.service.UserInfo;
import app.main.base.account.service.UserSession;
import app.main.framework.core.config.AppInfoProvider;
import app.platform.base.core.net.ApiRequester;
import app.platform.shell.init.impl.InitParamsImpl;

/**
 * The running app as the web and hybrid layers see it (imported from five packages, each calling
 * its own shape: Holder.instance, instance, instance.host, sInstance.mEnvironment,
 * Presets.ProxyPreset). All shapes are the one Env, whose context is the application
 * (app.AppContext), taken when the web layer first asks, after the application has started.
 */
public final class AppContextHolder {
    /**
     * Made when the holder class first loads; the application context Env reads then is the one
     * kept for good.
     */
    public static final Env instance = new Env();
    public static final Env sInstance = instance;

    private AppContextHolder() {
    }

    public static final class Holder {
        public static final Env instance = AppContextHolder.instance;
    }

    public static final class Presets {
        public static final class ProxyPreset {
            /**
             * Copied once, when ProxyPreset first loads, from the shared Env; it is the same
             * object as instance.context.
             */
            public static final Context context = instance.context;
            public static final Context sContext = context;
        }
    }

    public static final class Env {
        /**
         * The alias fields below all refer to this one context, and host and mEnvironment point
         * back at this Env, so every chained shape reaches the same values.
         */
        public final Context context = AppContext.getApplication();
        public final Context appContext = context;
        public final Context mContext = context;
        public final Env host = this;
        public final Env mEnvironment = this;

        private final InitParamsImpl initParams = new InitParamsImpl();
        private final AppInfo appInfo = new AppInfo();
        /**
         * Built over the same AppInfo that getAppConfig returns, so the session's user and the app
         * config never differ.
         */
        private final Session session = new Session(appInfo);

        Env() {
        }

        public ApiRequester.Builder newApiRequesterBuilder(String biz) {
            return new ApiRequester.Builder(biz);
        }

        public Object getInitParams() {
            return initParams;
        }

        /** A UserInfo and AppInfoProvider. */
        public Object getAppConfig() {
            return appInfo;
        }

        /** A UserSession. */
        public Object getAccountService() {
            return session;
        }
    }

    static final class AppInfo implements UserInfo, AppInfoProvider {
        /**
         * These lifecycle hooks do nothing because every getter reads its value live when called.
         */
        @Override
        public void load() {
        }

        @Override
        public void init() {
        }

        @Override
        public void ensureLoaded() {
        }

        @Override
        public String getDeviceId() {
            return AppEnv.getDeviceId();
        }

        @Override
        public String getChannel() {
            return "";
        }

        @Override
        public String getUserId() {
            // Read from LoginRecorder on every call, so it follows sign-in and sign-out; the id is
            // turned to text with String.valueOf.
            return String.valueOf(LoginRecorder.getUser().id);
        }

        @Override
        public String getClientName() {
            return AppConfig.APPLICATION_ID;
        }

        @Override
        public String getVersion() {
            return AppConfig.VERSION_NAME;
        }

        @Override
        public String getAppVersion() {
            return AppEnv.getAppVersion();
        }

        @Override
        public String getLanguage() {
            // The default locale is read at call time, so a locale change shows on the next call.
            return Locale.getDefault().getLanguage();
        }

        @Override
        public String getCountryCode() {
            return Locale.getDefault().getCountry();
        }
    }

    /** The session is LoginRecorder's: its user, and its token as the "token" cookie when signed in. */
    static final class Session implements UserSession, UserSession.SessionCookies, UserSession.CookieStore {
        private final AppInfo user;

        Session(AppInfo user) {
            this.user = user;
        }

        @Override
        public Object getSession() {
            return user;
        }

        @Override
        public SessionCookies getCookieManager() {
            // Session is its own cookie manager and cookie store, so every path leads to
            // processCookieMap below.
            return this;
        }

        @Override
        public CookieStore getStore() {
            return this;
        }

        @Override
        public void processCookieMap(Map<String, String> map) {
            LoginRecorder.LoginInfo info = LoginRecorder.getLoginInfo();
            // Only a signed-in user (non-zero id) with a token adds the cookie; otherwise the map
            // is left exactly as passed in.
            if (info.id != 0 && info.token != null) {
                map.put("token", info.token);
            }
        }
    }
}
