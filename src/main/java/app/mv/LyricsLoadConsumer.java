/*
 * Receives a loaded lyric list, replaces the page's subtitles with it, then refreshes the preview
 * so the new lines show.
 */
package app.mv;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LyricsLoadConsumer implements Consumer<List> {

    public final BrileDexPanel page;

    public LyricsLoadConsumer(BrileDexPanel page) {
        this.page = page;
    }

    @Override public void accept(List subtitleAssets) throws Exception {
        page.resetSubtitles(subtitleAssets);

        page.callback.refreshPreview();
    }
}
