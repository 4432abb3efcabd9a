package app.mv;

import j0.a.d0.g;

import java.util.List;

public class LyricsLoadConsumer implements g<List> {

    public final BrileDexPanel page;

    public LyricsLoadConsumer(BrileDexPanel page) {
        this.page = page;
    }

    /**
     * Replaces all subtitles with the loaded lines, then refreshes the preview to show them.
     */
    @Override public void a(List subtitleAssets) throws Exception {
        page.resetSubtitles(subtitleAssets);

        page.callback.refreshPreview();
    }
}
