package app.mv;

import j0.a.d0.g;

import java.util.List;

public class LyricsListConsumer implements g<List> {

    public final MusicPickConsumer source;

    public LyricsListConsumer(MusicPickConsumer source) {
        this.source = source;
    }

    /**
     * Used after new music is picked. The track is reloaded before the subtitles are replaced and
     * the preview refreshed.
     */
    @Override public void a(List subtitleAssets) throws Exception {
        source.page.callback.reloadMusic();

        source.page.resetSubtitles(subtitleAssets);
        source.page.callback.refreshPreview();
    }
}
