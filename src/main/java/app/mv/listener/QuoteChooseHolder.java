/*
 * Holds a QuoteChooseActivity and a MultiTabHost tab as a QuoteAdapter quote listener; it declares
 * no methods of its own.
 */
package app.mv.listener;

import app.quote.recorder.QuoteAdapter;

import com.kwai.mv.activity.QuoteChooseActivity;
import com.braderia.gifshow.mv.tabhost.MultiTabHost;

public class QuoteChooseHolder implements QuoteAdapter.QuoteListener {
    public final QuoteChooseActivity activity;
    public final MultiTabHost.Tab tab;

    public QuoteChooseHolder(QuoteChooseActivity quoteChooseActivity, MultiTabHost.Tab cVar) {
        this.activity = quoteChooseActivity;
        this.tab = cVar;
    }
}
