/*
 * Handles actions in the quote history list for QuoteChooseActivity. Selecting a quote records it
 * as used, reports it with the tab id, and returns it to the caller as the SELECT_QUOTE extra
 * before finishing. Play either stops playback or plays the quote, and reports each stop or start.
 */
package app.mv.listener;

import android.app.Activity;
import android.content.Intent;

import app.mv.util.Analytics;
import app.quote.QuoteListPresenter;
import app.quote.recorder.HistoryQuoteAdapter;
import app.watermark.report.EventReporter;

import com.kwai.mv.activity.QuoteChooseActivity;
import com.braderia.gifshow.bean.Quote;
import com.braderia.gifshow.mv.tabhost.MultiTabHost;

public class QuoteSelectListener implements HistoryQuoteAdapter.HistoryListener {
    public final QuoteChooseActivity activity;
    public final MultiTabHost.Tab tab;

    public QuoteSelectListener(QuoteChooseActivity quoteChooseActivity, MultiTabHost.Tab tab) {
        this.activity = quoteChooseActivity;
        this.tab = tab;
    }

    public void selectQuote(Quote quote) {
        QuoteListPresenter.addUsedQuote(quote);
        EventReporter.reportQuoteSelected(this.tab.id, quote.mId);
        Intent intent = new Intent();
        // tabId is set on the quote before it goes into the intent, so the caller gets the tab it
        // came from; addUsedQuote and the report above run before the tab is stamped.
        quote.tabId = this.tab.id;
        this.activity.setResult(Activity.RESULT_OK, intent.putExtra("SELECT_QUOTE", quote));
        this.activity.finish();
    }

    public void playQuote(Quote quote, boolean stopped) {
        // When stopped is true, playback is stopped and a stop is reported; otherwise the quote is
        // passed to playItem with 0.
        if (stopped) {
            this.activity.stop();
            Analytics.report("QuoteRecordPlayStop", null);
            return;
        }
        this.activity.playItem(quote, 0);
        Analytics.report("QuoteRecordPlay", null);
    }
}
