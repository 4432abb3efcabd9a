package app.music.lyric;

import j0.a.d0.g;

public class CacheStoreConsumer implements g<LyricDocument> {

    public final LyricKey key;

    public CacheStoreConsumer(LyricKey key) {
        this.key = key;
    }

    @Override
    public void a(LyricDocument lyricDocument) throws Exception {
        // Stores the parsed document under the music name, replacing any earlier entry.
        LyricKey.lyricCache.put(key.musicName, lyricDocument);
    }
}
