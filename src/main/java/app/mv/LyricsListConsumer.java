/*
 * Handles the lyric list loaded after a music pick by reloading music, replacing the subtitles and
 * then refreshing the preview.
 */
package app.mv;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LyricsListConsumer implements Consumer<List> {

    public final MusicPickConsumer source;

    public LyricsListConsumer(MusicPickConsumer source) {
        this.source = source;
    }

    @Override public void accept(List subtitleAssets) throws Exception {
        // The picked music is reloaded only here, once the lyric list arrives.
        source.page.callback.reloadMusic();

        source.page.resetSubtitles(subtitleAssets);
        source.page.callback.refreshPreview();
    }
}
