package app.mv;

import j0.a.d0.g;

import java.util.List;

public class LyricsResultConsumer implements g<List> {

    public final MusicFunctionHandler handler;

    public LyricsResultConsumer(MusicFunctionHandler handler) {
        this.handler = handler;
    }


    /**
     * Swaps in the loaded subtitles and refreshes the preview. The music is not reloaded here.
     */
    @Override public void a(List subtitleAssets) throws Exception {
        handler.page.resetSubtitles(subtitleAssets);
        handler.page.callback.refreshPreview();
    }
}
