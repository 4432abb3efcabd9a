/*
 * Applies a lyric list through the handler's page: subtitles are replaced first so the following
 * preview refresh draws them.
 */
package app.mv;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LyricsResultConsumer implements Consumer<List> {

    public final MusicFunctionHandler handler;

    public LyricsResultConsumer(MusicFunctionHandler handler) {
        this.handler = handler;
    }


    @Override public void accept(List subtitleAssets) throws Exception {
        handler.page.resetSubtitles(subtitleAssets);
        handler.page.callback.refreshPreview();
    }
}
