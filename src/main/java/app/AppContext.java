/*
 * Static holder filled by the lifecycle callback that setApplication registers. The four
 * Application fields and the many getters all give one object. setTop writes topActivity and
 * currentActivity together. startedCount counts activities between start and stop. Until
 * setApplication runs, the fields read null and isForeground reads false.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the application object and the activity on top. Set once by CoreInitModule through
 * {@link #setApplication}; from then on it follows the activities' lifecycle. The fields are read
 * directly by Kotlin callers (AppContext.context, AppContext.topActivity...), the methods by the
 * others.
 */
public final class AppContext {

    /**
     * All four hold the same object once setApplication has run, and null before it.
     */
    public static Application app;
    public static Application application;
    public static Application appContext;
    public static Application context;

    /** The last resumed activity that is not destroyed yet, or null. */
    public static Activity topActivity;
    public static Activity currentActivity;

    /**
     * Goes up on each start and down on each stop; a new application resets it to 0.
     */
    private static int startedCount;

    private AppContext() {
    }

    public static void setApplication(Application application) {
        // Passing the application already held does nothing, so its callbacks are not registered
        // twice.
        if (AppContext.app == application) {
            return;
        }
        AppContext.app = application;
        AppContext.application = application;
        AppContext.appContext = application;
        AppContext.context = application;
        // The count and the top are cleared together, so a new application begins with no
        // foreground activity.
        startedCount = 0;
        setTop(null);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A created activity becomes the top before it resumes, so code it runs during
                // creation already finds it here.
                setTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Going from activity A to B, B starts before A stops, so the count goes 1, 2, 1
                // and never touches 0 in between.
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the held top is cleared; destroying an activity beneath it changes nothing,
                // and once the top is destroyed this reads null until another activity is created
                // or resumed.
                if (topActivity == activity) {
                    setTop(null);
                }
            }
        });
    }

    private static void setTop(Activity activity) {
        topActivity = activity;
        currentActivity = activity;
    }

    public static Application get() {
        return app;
    }

    public static Application a() {
        return app;
    }

    public static Application getInstance() {
        return app;
    }

    public static Application getApplication() {
        return app;
    }

    public static Application application() {
        return app;
    }

    public static Application getContext() {
        return app;
    }

    public static Application context() {
        return app;
    }

    public static Application getAppContext() {
        return app;
    }

    /**
     * Every activity getter reads topActivity; setTop keeps currentActivity equal to it.
     */
    public static Activity getCurrentActivity() {
        return topActivity;
    }

    public static Activity currentActivity() {
        return topActivity;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static Activity topActivity() {
        return topActivity;
    }

    public static Activity top() {
        return topActivity;
    }

    public static Activity activity() {
        return topActivity;
    }

    /** True while at least one activity of the app is started (visible). */
    public static boolean isForeground() {
        return startedCount > 0;
    }
}
