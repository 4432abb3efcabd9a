package app.mv;

import com.kwai.mv.functionDialog.QuoteFunctionDialog;

import app.mv.util.Analytics;

import java.util.ArrayList;

public class QuoteDeleteHandler implements QuoteFunctionDialog.QuoteListener {

    public final BrileDexPanel page;

    public QuoteDeleteHandler(BrileDexPanel page) {
        this.page = page;
    }

    /**
     * Deleting the quote clears all subtitles and resets the quote id and quote offset to 0
     * before refreshing.
     */
    @Override public void onDeleteQuote() {
        page.resetSubtitles(new ArrayList());
        page.editState.quoteId = 0;
        page.editContext.setQuoteOffset(0L);

        page.callback.refreshPreview();
        page.callback.resumePlay();

        Analytics.logEvent("DeleteQuote", null);

        // Reset before update(), so the dialog is refreshed with quoteSource 0.
        page.quoteSource = 0;
        page.quoteDialog.refresh();
    }
}
