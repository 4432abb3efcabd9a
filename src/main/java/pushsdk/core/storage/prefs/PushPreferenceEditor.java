package pushsdk.core.storage.prefs;

import android.content.SharedPreferences;

/** Reads and writes the push preferences; a key never written reads as null, false or 0. */
public class PushPreferenceEditor {
    private final SharedPreferences mPreferences;

    public PushPreferenceEditor(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
