/*
 * Stores each parsed lyric document in the shared LyricKey cache under the music name, so later
 * loads skip parsing.
 */
package app.music.lyric;

import io.reactivex.functions.Consumer;

public class CacheStoreConsumer implements Consumer<LyricDocument> {

    public final LyricKey key;

    public CacheStoreConsumer(LyricKey key) {
        this.key = key;
    }

    @Override
    public void accept(LyricDocument lyricDocument) throws Exception {
        LyricKey.lyricCache.put(key.musicName, lyricDocument);
    }
}
