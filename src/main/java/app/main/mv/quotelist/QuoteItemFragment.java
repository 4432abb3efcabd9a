/*
 * A paged list of one catalog's quotes, run by a QuoteListPresenter through BaseListFragment, with
 * pull-to-refresh and load-more on. The caller sets the quote, tab id and choose holder first.
 * bindSource gives the tab id to the presenter as the catalog id, and createAdapter copies the
 * quote and holder into a new QuoteAdapter. Changing these fields afterwards leaves an adapter
 * that already exists as it was.
 */
package app.main.mv.quotelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braderia.gifshow.bean.Quote;

import com.kwai.mv.R;
import app.quote.QuoteListPresenter;
import app.quote.recorder.QuoteAdapter;
import ui.list.refresh.BaseListAdapter;
import ui.list.refresh.BaseListFragment;

/**
 * One catalog page of the quote chooser: the catalog's quotes from the server, paged, the current
 * one marked. A row is chosen, or recorded, through the choose holder.
 */
public class QuoteItemFragment extends BaseListFragment<Quote, QuoteListPresenter> {
    public Quote quote;
    /**
     * Stays -1 until setTabId is called. bindSource passes whatever is here as the catalog id, and
     * -1 is also the id QuoteListFragment binds for its history page.
     */
    public long tabId = -1;
    public QuoteAdapter.QuoteListener chooseHolder;

    public void setQuote(Quote quote) {
        this.quote = quote;
    }

    public void setTabId(long tabId) {
        this.tabId = tabId;
    }

    public void setChooseHolder(QuoteAdapter.QuoteListener chooseHolder) {
        this.chooseHolder = chooseHolder;
    }

    @Override
    public Class<QuoteListPresenter> getPresenterClass() {
        return QuoteListPresenter.class;
    }

    @Override
    public boolean hasPullRefresh() {
        return true;
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_tip, parent, false);
    }

    @Override
    public void bindSource(QuoteListPresenter dataSource) {
        dataSource.setCatalogId(tabId);
    }

    @Override
    public BaseListAdapter<Quote> createAdapter() {
        QuoteAdapter adapter = new QuoteAdapter();
        adapter.selectedQuote = quote;
        adapter.listener = chooseHolder;
        return adapter;
    }
}
