/*
 * A single shared instance opens private preference files through the application context, so
 * callers need no Context of their own.
 */
package lib.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

/** The app's private preference files by name. */
public final class SharedPrefs {
    public static final SharedPrefs instance = new SharedPrefs();

    private SharedPrefs() {
    }

    public SharedPreferences getPreferences(String name) {
        return AppContext.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
