package common.app.base.prefs;

import android.content.SharedPreferences;

import app.storage.KvStorage;

/**
 * The app's one-off flags, each a key in the "sp_mv" store.
 */
public final class AppPreferences {

  /** Whether the picker's first-run tips were shown. */
  public static final BooleanPref selectorTipsShown = new BooleanPref("selector_tips_shown");

  private AppPreferences() {
  }

  /** A boolean under one key, false until set. */
  public static final class BooleanPref {
    private final String key;

    BooleanPref(String key) {
      this.key = key;
    }

    public boolean get() {
      return prefs().getBoolean(key, false);
    }

    public void set(boolean value) {
      prefs().edit().putBoolean(key, value).apply();
    }
  }

  private static SharedPreferences prefs() {
    return KvStorage.open("sp_mv");
  }
}
