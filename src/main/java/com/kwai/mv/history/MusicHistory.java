/*
 * Keeps a most-recent-first list of chosen Music as one Gson JSON string in SharedPreferences.
 * record loads the whole list, removes earlier copies of the entry, puts it first, trims the list
 * to MAX_SIZE and writes it back; load parses the stored string. Both methods are synchronized on
 * the class, so two records cannot interleave their read-modify-write.
 */
package com.kwai.mv.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.braderia.gifshow.bean.Music;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;

/** The music the user chose last, most recent first (at most MAX_SIZE), kept in preferences. */
public final class MusicHistory {
    public static final int MAX_SIZE = 20;
    private static final String PREFS = "music_history";
    private static final String KEY = "history";
    private static final Gson GSON = new Gson();

    private MusicHistory() {
    }

    /** Puts [music] first; an earlier entry of the same music (same id and path) is dropped. */
    public static synchronized void record(Music music) {
        if (music == null) {
            return;
        }
        List<Music> list = load();
        for (int i = list.size() - 1; i >= 0; i--) {
            Music old = list.get(i);
            // Entries with id -1 (local files, as LocalMusicFragment builds them) match only when
            // the path is the same; any other id matches on the id alone.
            if (old.mId == music.mId && (music.mId != -1 || android.text.TextUtils.equals(old.mPath, music.mPath))) {
                list.remove(i);
            }
        }
        list.add(0, music);
        // The oldest entries drop off the end: with 20 stored and a new one put first, the 21st is
        // removed.
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        prefs().edit().putString(KEY, GSON.toJson(list)).apply();
    }

    public static synchronized List<Music> load() {
        String json = prefs().getString(KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<Music> list = GSON.fromJson(json, new TypeToken<List<Music>>() {}.getType());
        // Stored JSON that parses to null gives an empty list instead of null.
        return list == null ? new ArrayList<>() : list;
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
