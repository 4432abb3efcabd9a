/*
 * Lists quotes to choose from for the screen whose activity the listener carries. The listener
 * must be a QuoteChooseHolder. Tapping a row returns the quote as the activity result and finishes
 * the activity. The record icon opens QuoteRecorderActivity for that quote and logs an event. The
 * selected quote is highlighted, and its icon changes when it already has recordings.
 */
package app.quote.recorder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.kwai.mv.activity.QuoteRecorderActivity;
import com.braderia.gifshow.bean.Quote;

import app.DrawableIds;
import app.Ids;
import app.LayoutIds;
import app.common.util.AppUtils;
import app.mv.listener.QuoteChooseHolder;
import app.mv.util.Analytics;
import app.watermark.report.EventReporter;
import app.quote.QuoteListPresenter;
import ui.list.refresh.BaseListAdapter;
import ui.list.refresh.CachedViewHolder;

import java.util.Map;

public class QuoteAdapter extends BaseListAdapter<Quote> {

    public interface QuoteListener {
    }

    public Quote selectedQuote;
    public QuoteListener listener;

    @Override public View createItemView(@NonNull ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.quote_item, parent, false);
    }

    @Override public void onBindViewHolder(@NonNull CachedViewHolder viewHolder, int position) {
        Quote item = items.get(position);
        TextView textView = (TextView) viewHolder.getView(Ids.quote_text);
        View selectView = viewHolder.getView(Ids.selected_view);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    QuoteChooseHolder quoteChooseHolder = (QuoteChooseHolder) listener;
                    // Quotes from a tab with id -1 are not added to the used-quote list.
                    if (quoteChooseHolder.tab.id != -1L) {
                        QuoteListPresenter.addUsedQuote(item);
                    }
                    // The tab id is stamped on the quote before it is reported and returned.
                    EventReporter.onQuoteSelected(item.tabId = quoteChooseHolder.tab.id, item.mId);
                    // The chosen quote is returned under the "SELECT_QUOTE" extra, and the
                    // activity then closes.
                    quoteChooseHolder.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SELECT_QUOTE", item));
                    quoteChooseHolder.activity.finish();
                }
            }
        });

        textView.setText(item.mText);

        ImageView imageView = (ImageView) viewHolder.getView(Ids.iv_record);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    QuoteChooseHolder quoteChooseHolder = (QuoteChooseHolder) listener;
                    // The tab id is stamped on the quote before the recorder starts, with the
                    // request code that is passed here.
                    item.tabId = quoteChooseHolder.tab.id;
                    QuoteRecorderActivity.start(quoteChooseHolder.activity, item, 1426);
                    Map arrayMap = new ArrayMap();
                    arrayMap.put("writtenWordsId", item.mId);
                    Analytics.logEvent("QuoteRecord", arrayMap);
                }
            }
        });
        // 是否显示选中的状态
        imageView.setImageResource(DrawableIds.ic_quote_btn_record_nor);
        // The reset icon above is needed because views are recycled. Selection here compares only
        // mId.
        if (selectedQuote!=null && item.mId == selectedQuote.mId){
            selectView.setVisibility(View.VISIBLE);
            // The recorded icon depends on the selected quote's recordings, not on the bound
            // item's.
            if (!AppUtils.isEmptyObject(selectedQuote.recorderItems)) {
                imageView.setImageResource(DrawableIds.ic_quote_btn_record_ed);
            }
        } else {
            selectView.setVisibility(View.GONE);
        }

    }
}
