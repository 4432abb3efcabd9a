package lib.core.runtime.app;

import android.content.Context;

import app.AppContext;

/**
 * The web bridge's view of the running app: its environment, whose context is the application
 * (taken when the bridge first asks, after the application has started).
 */
public class AppContextHolder {
    public static final AppContextHolder sInstance = new AppContextHolder();

    public final Environment mEnvironment = new Environment();

    public static class Environment {
        public Context mContext;

        Environment() {
            mContext = AppContext.get();
        }
    }

    private AppContextHolder() {
    }
}
