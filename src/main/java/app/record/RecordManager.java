package app.record;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

/**
 * The app's making records: which uploaded video a making (its making key) became, kept in
 * preferences.
 */
public final class RecordManager {
    public static final RecordManager instance = new RecordManager();

    private RecordManager() {
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("making_records", Context.MODE_PRIVATE);
    }

    public void bindVideo(long videoId, String makingKey) {
        prefs().edit().putLong(makingKey, videoId).apply();
    }
}
