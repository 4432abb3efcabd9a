/*
 * A single fixed list backed by the same QuoteListPresenter as the catalog pages, with
 * pull-to-refresh and load-more both off. The caller assigns the public quote and listener fields
 * directly before the list is built. createAdapter then copies them into a HistoryQuoteAdapter,
 * which, unlike the catalog pages' QuoteAdapter, is also given this fragment.
 */
package app.main.mv.quotelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braderia.gifshow.bean.Quote;

import com.kwai.mv.R;
import app.quote.QuoteListPresenter;
import app.quote.recorder.HistoryQuoteAdapter;
import ui.list.refresh.BaseListAdapter;
import ui.list.refresh.BaseListFragment;

/**
 * The quote chooser's history page (tab -1): the quotes used before, the current one marked.
 * Rows are chosen, played and deleted through the listener.
 */
public class QuoteListFragment extends BaseListFragment<Quote, QuoteListPresenter> {
    public Quote quote;
    public HistoryQuoteAdapter.HistoryListener listener;

    @Override
    public Class<QuoteListPresenter> getPresenterClass() {
        return QuoteListPresenter.class;
    }

    @Override
    public boolean hasPullRefresh() {
        return false;
    }

    @Override
    public boolean hasLoadMore() {
        return false;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_tip, parent, false);
    }

    @Override
    public void bindSource(QuoteListPresenter dataSource) {
        // The catalog id is fixed at -1 rather than read from a field, so this page never follows
        // a tab id.
        dataSource.setCatalogId(-1);
    }

    @Override
    public BaseListAdapter<Quote> createAdapter() {
        HistoryQuoteAdapter adapter = new HistoryQuoteAdapter(this);
        adapter.selectedQuote = quote;
        adapter.listener = listener;
        return adapter;
    }
}
