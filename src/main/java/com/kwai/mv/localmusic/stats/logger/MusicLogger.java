package com.kwai.mv.localmusic.stats.logger;

import com.braderia.gifshow.bean.Music;

import java.util.HashMap;
import java.util.Map;

import app.mv.util.Analytics;

/** Events of the music chooser's rows: a preview started, a music chosen, a button tapped. */
public final class MusicLogger {
    private MusicLogger() {
    }

    public static void logPlay(Music music, long categoryId, String page) {
        Analytics.logEvent("Click", "MusicPlay", params(music, categoryId, page));
    }

    public static void logSelect(Music music, long categoryId, String page) {
        Analytics.logEvent("Click", "MusicSelect", params(music, categoryId, page));
    }

    /** [button] tapped on [music]'s row, with how long the music is and how far its preview played (ms). */
    public static void logEvent(Music music, long categoryId, String page, String button, int duration, int position) {
        Map<String, Object> params = params(music, categoryId, page);
        params.put("button", button);
        params.put("duration", duration);
        params.put("position", position);
        Analytics.logEvent("Click", "MusicButton", params);
    }

    private static Map<String, Object> params(Music music, long categoryId, String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("musicId", music.mId);
        params.put("musicName", music.mName);
        params.put("categoryId", categoryId);
        params.put("page", page);
        return params;
    }
}
