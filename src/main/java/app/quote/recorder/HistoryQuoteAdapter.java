/*
 * Lists previously used quotes, with selection, deletion and playback of each quote's recordings.
 * A tap hands the quote to the listener, cast to QuoteSelectListener, and a long press opens a
 * one-item delete sheet. Quotes with recordings get a play icon. Only one row plays at a time,
 * tracked by playingPosition (-1 when idle), playingProgressView and playProgressDisposable. A
 * timer fills the progress ring while a row plays, and the listener's playQuote is told whether
 * playback starts or stops. Deleting a row keeps playingPosition in step with the shifted rows,
 * updates the stored used-quote list, removes recording files and may show the host's empty view.
 */
package app.quote.recorder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.gifshow.bean.Quote;
import com.braderia.gifshow.bean.RecorderItem;
import com.braderia.gifshow.widget.RoundProgressView;

import app.AppContext;
import app.DrawableIds;
import app.Ids;
import app.LayoutIds;
import app.res3.StringRes;
import app.common.util.AppUtils;
import app.base.mv.event.QuoteDeleteEvent;
import app.mv.listener.QuoteSelectListener;
import app.net.retrofit.RxSchedulers;
import app.quote.QuoteListPresenter;
import app.main.mv.quotelist.QuoteListFragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import ui.dialog.ActionSheetDialog;
import ui.list.refresh.BaseListAdapter;
import ui.list.refresh.CachedViewHolder;

import io.reactivex.Observable;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryQuoteAdapter extends BaseListAdapter<Quote> {

    public interface HistoryListener {
    }
    /**
     * Progress ring of the playing row; rebinding that row re-points it at the new view.
     */
    public RoundProgressView playingProgressView;
    /**
     * Adapter position of the playing row, or -1 when nothing plays.
     */
    public int playingPosition = -1;
    /**
     * Progress timer of the current playback; disposed on detach and whenever playback changes.
     */
    public Disposable playProgressDisposable;
    public QuoteListFragment host;
    public Quote selectedQuote;
    public HistoryListener listener;

    public HistoryQuoteAdapter(QuoteListFragment host) {
        // Kept so the fragment can show its empty view after the last quote is deleted.
        this.host = host;
    }

    @Override public View createItemView(@NonNull ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.history_quote_item, parent, false);
    }

    @Override public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops the timer so it no longer updates views after the list is gone.
        if (playProgressDisposable != null) {
            playProgressDisposable.dispose();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder viewHolder, final int position) {
        Quote item = items.get(position);
        Context context = viewHolder.itemView.getContext();
        TextView textView = (TextView) viewHolder.getView(Ids.quote_text);
        View selectView = viewHolder.getView(Ids.selected_view);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    ((QuoteSelectListener)listener).selectQuote(item);
                }
            }
        });
        textView.setText(item.mText);

        // The highlight needs both mId and clientId to match the selected quote.
        if(selectedQuote!=null && item.mId == selectedQuote.mId &&item.clientId == selectedQuote.clientId){
            selectView.setVisibility(View.VISIBLE);
        }else{
            selectView.setVisibility(View.GONE);
        }
        item.validate();
        ImageView playIconView = (ImageView) viewHolder.getView(Ids.iv_play_icon);
        RoundProgressView progressView = (RoundProgressView) viewHolder.getView(Ids.round_progress);

        // The long-press handler captures this bind's position and item, which the delete branch
        // compares against playingPosition.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                List<ActionSheetDialog.Item> list = new LinkedList<>();
                list.add(new ActionSheetDialog.Item(AppContext.get(), StringRes.delete));
                DialogInterface.OnClickListener onClickListener =
                        (sweetAlertDialog, i) -> {
                            // The delete branch runs only when the value given to the handler
                            // equals StringRes.delete.
                            if (i == StringRes.delete) {
                                if (position == playingPosition) {
                                    ((QuoteSelectListener)listener).playQuote(item, true);
                                    if (playProgressDisposable != null) {
                                        playProgressDisposable.dispose();
                                        playProgressDisposable = null;
                                    }
                                    playingPosition = -1;
                                } else if (position < playingPosition) {
                                    // Rows after the removed one shift up by one, e.g. playing row
                                    // 5 becomes 4 when row 2 is deleted.
                                    playingPosition--;
                                }
                                if (selectedQuote != null && item.mId == selectedQuote.mId &&item.clientId == selectedQuote.clientId) {
                                    // When the deleted quote is the selected one, a
                                    // QuoteDeleteEvent is posted. It uses the same two-id
                                    // match as the highlight.
                                    EventBus.getDefault().post(new QuoteDeleteEvent());
                                }
                                // The quote also leaves the shared used-quote list, which is saved
                                // at once.
                                QuoteListPresenter.usedQuotes.remove(item);
                                QuoteListPresenter.saveUsedQuotes();
                                // After removal from the adapter's list, the row's files are
                                // cleaned up.
                                items.remove(item);
                                if (!AppUtils.isEmptyObject(item.recorderItems)) {
                                    // Delete the recordings and their folder once it is empty.
                                    for (RecorderItem recorderItem : item.recorderItems) {
                                        if (recorderItem.filePath != null) {
                                            File recorderFile = new File(recorderItem.filePath);
                                            if (recorderFile.exists()) {
                                                recorderFile.delete();
                                            }
                                            File file = recorderFile.getParentFile();
                                            // The parent folder is removed once it lists no files,
                                            // or when listing returns null.
                                            if (file.listFiles() == null || file.listFiles().length == 0) {
                                                file.delete();
                                            }
                                        }
                                    }
                                    item.recorderItems = null;
                                }
                                // A full refresh is used because every row after the deleted one
                                // changes position.
                                notifyDataSetChanged();
                                if (AppUtils.isEmptyObject(items)) {
                                    host.showEmptyView();
                                }
                            }
                        };
                ActionSheetDialog actionSheet = new ActionSheetDialog(context);
                actionSheet.items.addAll(list);
                actionSheet.onClickListener = onClickListener;
                actionSheet.show();
                return true;
            }
        });
        if (!AppUtils.isEmptyObject(item.recorderItems)) {
            progressView.setVisibility(View.VISIBLE);
            playIconView.setVisibility(View.VISIBLE);
            // Only the playing row shows the pause icon and a visible ring; other rows are reset
            // because views are recycled.
            if (position == playingPosition) {
                playingProgressView = progressView;
                playIconView.setImageResource(DrawableIds.ic_quote_btn_pause_nor);
                progressView.setVisibility(View.VISIBLE);
            } else {
                playIconView.setImageResource(DrawableIds.ic_quote_btn_play_nor);
                progressView.setProgress(0);
                progressView.setVisibility(View.GONE);
            }
            playIconView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Any running timer is disposed first, so starting another row restarts
                    // progress from 0.
                    if (playProgressDisposable != null) {
                        playProgressDisposable.dispose();
                        playProgressDisposable = null;
                    }
                    if (playingPosition != position) {
                        int lastPlayingPosition = playingPosition;
                        playingPosition = position;
                        // Redraws the previously playing row as idle.
                        notifyItemChanged(lastPlayingPosition);
                        playingProgressView = progressView;
                        playIconView.setImageResource(DrawableIds.ic_quote_btn_pause_nor);
                        progressView.setVisibility(View.VISIBLE);
                        // Step the progress from 0 to 100 over about 4050 ms per recording.
                        playProgressDisposable = Observable.intervalRange(0, 101L, 0L,
                                ((long) (item.recorderItems.size() * 4050)) / 101, TimeUnit.MILLISECONDS)
                        .observeOn(RxSchedulers.mainScheduler)
                        .doOnComplete(new Action() {
                            // When the timer finishes, the ring is reset and the row is redrawn as
                            // idle.
                            @Override public void run() throws Exception {
                                playingProgressView.setProgress(0);
                                int lastPlayingPosition = playingPosition;
                                playingPosition = -1;
                                notifyItemChanged(lastPlayingPosition);
                            }
                        }).subscribe(new Consumer<Long>() {
                            @Override public void accept(Long aLong) throws Exception {
                                // Ticks are applied only while the ring is still attached to a
                                // window.
                                if(playingProgressView != null && playingProgressView.isAttachedToWindow()) {
                                    playingProgressView.setProgress((int) ((long) aLong));
                                }
                            }
                        });
                    } else {
                        // Tapping the playing row stops it: the position is cleared and its ring
                        // is hidden and reset.
                        playingPosition = -1;
                        playIconView.setImageResource(DrawableIds.ic_quote_btn_play_nor);
                        playingProgressView.setVisibility(View.GONE);
                        playingProgressView.setProgress(0);
                    }
                    // The second argument is true when this tap stopped playback and false when it
                    // started it.
                    if (listener != null) {
                        ((QuoteSelectListener)listener).playQuote(item, playingPosition == -1);
                    }
                }
            });
        } else {
            progressView.setVisibility(View.GONE);
            playIconView.setVisibility(View.GONE);
            // The handler is removed so a recycled view does not keep an earlier row's play
            // action.
            playIconView.setOnClickListener(null);
        }
    }
}
