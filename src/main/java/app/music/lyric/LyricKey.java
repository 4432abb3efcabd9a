/*
 * Pairs a music name with a lyric file path; the static map caches parsed documents keyed by music
 * name only.
 */
package app.music.lyric;

import app.base.kit.data.DataSource;

import java.util.Map;

public class LyricKey implements DataSource<LyricDocument> {

    public static final Map<String, LyricDocument> lyricCache = new androidx.collection.ArrayMap<>();
    public  String musicName;
    public String lyricPath;

    public LyricKey(String musicName, String lyricPath) {
        this.musicName = musicName;
        this.lyricPath = lyricPath;
    }
}
