/*
 * Shows a vertical list of text lines for recording, each a MusicItem inside QuoteRecorderAdapter,
 * and tracks the line being recorded in currentPosition. advance, back and reset move that index,
 * rewrite the item states and notify the adapter, and smoothScrollTo keeps the current line
 * topMargin below the top. Margins added by a decoration let the first and last lines reach that
 * spot. A scroll listener fades lines near either edge. When enabled, tapping a line before the
 * current one plays it through the Player. setNewData must fill the list before reset, which reads
 * the first item.
 */
package com.kwai.mv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;
import app.playback.Player;
import app.quote.recorder.QuoteRecorderAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuoteRecorderShowView extends RecyclerView {
    public QuoteRecorderAdapter adapter;
    /**
     * True while back() has highlighted the previous line and waits for a second call; back and
     * confirmPendingState clear it.
     */
    public boolean confirmed;
    /**
     * Can reach items.size() after advance passes the last line, one past the end;
     * setCurrentProgress then does nothing.
     */
    public int currentPosition;
    public boolean enablePlay;
    public LinearLayoutManager layoutManager;
    public Player musicPlayer;
    /**
     * Used as the gap above the first item and below the last, and as the extra scroll offset in
     * smoothScrollTo.
     */
    public int topMargin;

    public static class MusicItem {

        public int progress;

        public boolean highlighted;

        public boolean playing;

        public String text;

        /**
         * The code sets 2 on the current line, 1 on lines advanced past and 0 on lines still
         * ahead.
         */
        public int state;

        public MusicItem(String text) {
            this.text = text;
        }
    }

    public interface SelectionListener {
        void onItemSelected(int position, MusicItem item);
    }

    public QuoteRecorderShowView(@NonNull Context context) {
        super(context);
        this.currentPosition = 0;
        initView();
    }

    public QuoteRecorderShowView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentPosition = 0;
        initView();
    }

    public QuoteRecorderShowView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.currentPosition = 0;
        initView();
    }

    private void setData(List<MusicItem> items) {
        this.adapter.setData(items);
        this.adapter.notifyDataSetChanged();
    }

    public void confirmPendingState() {
        // Cancels a pending two-step back: the previous line loses its highlight and the next
        // back() call starts over.
        if (this.confirmed) {
            clearPreviousHighlight();
            this.confirmed = false;
        }
    }

    public void initView() {
        // Example: with a screen height of 2000 px and 204 dp equal to 612 px, topMargin is (2000
        // - 612) * 0.4 = 555 px.
        double screenHeight = (double) (AppUtils.getScreenHeight() - AppUtils.dpToPx(204.0f));
        Double.isNaN(screenHeight);
        this.topMargin = (int) (screenHeight * 0.4d);
        addItemDecoration(
                new ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                  @NonNull RecyclerView parent, @NonNull State state) {
                        ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                        // Zeroing first means each case sets only the edges it needs.
                        outRect.set(0, 0, 0, 0);
                        Adapter adapter = parent.getAdapter();
                        // A one-item list takes this branch only, so its single item gets the top
                        // margin but no bottom margin.
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.top = QuoteRecorderShowView.this.topMargin;
                        } else if (adapter != null
                                && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                            outRect.top = AppUtils.dpToPx(10.0f);
                            outRect.bottom = QuoteRecorderShowView.this.topMargin;
                        } else {
                            outRect.top = AppUtils.dpToPx(10.0f);
                        }
                    }
                });
        this.layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(this.layoutManager);
        // With no item animator, the frequent notifyItemChanged calls redraw rows in place without
        // change animations.
        setItemAnimator(null);
        this.adapter = new QuoteRecorderAdapter();
        setAdapter(this.adapter);
        // Fade lines that approach the top or bottom edge of the list.
        addOnScrollListener(new OnScrollListener() {
            public int fadeDistance = AppUtils.dpToPx(40.0f);
            public int fadeStart = AppUtils.dpToPx(50.0f);
            public int topEdge = AppUtils.dpToPx(10.0f);

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisible = QuoteRecorderShowView.this.layoutManager.findFirstVisibleItemPosition();
                int lastVisible = QuoteRecorderShowView.this.layoutManager.findLastVisibleItemPosition();
                for (int i = firstVisible; i <= lastVisible; i++) {
                    View childAt = QuoteRecorderShowView.this.layoutManager.findViewByPosition(i);
                    if (childAt != null) {
                        int distanceToBottom = recyclerView.getHeight() - childAt.getBottom();
                        int minAlpha;
                        // Example at density 1: a top of 30 gives 1 - (50 - 30) * 0.7 / 40 = 0.65,
                        // and a top of 10 gives 0.3, matching the clamp applied above 10.
                        if (childAt.getTop() < this.topEdge
                                || distanceToBottom < this.topEdge) {
                            childAt.setAlpha(0.3f);
                        } else if (childAt.getTop() <= this.fadeStart
                                && childAt.getTop() >= this.topEdge) {
                            minAlpha = this.fadeStart;
                            float progress =
                                    (float) (minAlpha - childAt.getTop());
                            float currentAlpha =
                                    1.0f - ((progress * 0.7f) / ((float) this.fadeDistance));
                            childAt.setAlpha(currentAlpha);
                        } else {
                            minAlpha = this.fadeStart;
                            // The bottom band uses the same formula with the distance to the
                            // bottom edge instead of the top.
                            if (distanceToBottom > minAlpha
                                    || distanceToBottom < this.topEdge) {
                                childAt.setAlpha(1);
                            } else {
                                childAt.setAlpha(
                                        1.0f
                                                - (((float) (minAlpha - distanceToBottom) * 0.7f)
                                                / ((float) this.fadeDistance)));
                            }
                        }
                    }
                }
            }
        });
        this.adapter.itemListener = new SelectionListener() {
            @Override
            public void onItemSelected(int position, MusicItem item) {
                // A line already recorded (before the current one) plays its recording while play
                // is enabled; tapping the playing line stops it.
                if (!enablePlay || musicPlayer == null || position >= currentPosition) {
                    return;
                }
                // Read before clearPlayingStates resets it, so a tap on the playing line stops it
                // without restarting it.
                boolean wasPlaying = item.playing;
                clearPlayingStates();
                musicPlayer.stop();
                if (!wasPlaying) {
                    item.playing = true;
                    adapter.notifyItemChanged(position);
                    musicPlayer.setVolume(position);
                }
            }
        };
    }

    public void advance() {
        List<MusicItem> dataList =
                this.adapter.items;
        int itemCount = dataList.size();
        if (this.currentPosition >= itemCount) {
        } else {
            this.currentPosition++;
            int i = this.currentPosition;
            if (i < itemCount) {
                dataList.get(i).state = 2;
                dataList.get(this.currentPosition).progress = 0;
                dataList.get(this.currentPosition - 1).state =
                        1;
                this.adapter.notifyItemChanged(this.currentPosition);
                this.adapter.notifyItemChanged(this.currentPosition - 1);
            } else if (i == itemCount) {
                dataList.get(i - 1).state = 1;
                this.adapter.notifyItemChanged(this.currentPosition - 1);
            }
            smoothScrollTo(this.currentPosition);
        }
    }

    public void reset() {
        // Needs at least one item, since the first line is read directly; every later line returns
        // to state 0 with zero progress.
        this.currentPosition = 0;
        List<MusicItem> dataList =
                this.adapter.items;
        dataList.get(this.currentPosition).state = 2;
        dataList.get(this.currentPosition).progress = 0;
        for (int i = this.currentPosition + 1;
             i < dataList.size(); i++) {
            dataList.get(i).state = 0;
            dataList.get(i).progress = 0;
        }
        this.adapter.notifyDataSetChanged();
    }

    public void highlightPrevious() {
        // At position 0 there is no earlier line, so nothing changes.
        int i = this.currentPosition;
        if (i > 0) {
            this.adapter.items
                    .get(i - 1).highlighted = true;
            this.adapter.notifyItemChanged(this.currentPosition - 1);
        }
    }

    public void clearPreviousHighlight() {
        int i = this.currentPosition;
        if (i > 0) {
            this.adapter.items.get(i
                    - 1).highlighted = false;
            this.adapter.notifyItemChanged(this.currentPosition - 1);
        }
    }

    public void clearPlayingStates() {
        // Every item is notified, not only those that were playing; indexOf finds each by
        // identity, as MusicItem does not override equals.
        for (MusicItem item : this.adapter.items) {
            if (item.playing) {
                item.playing = false;
            }
            QuoteRecorderAdapter quoteRecorderAdapter = this.adapter;
            quoteRecorderAdapter.notifyItemChanged(quoteRecorderAdapter.items.indexOf(item));
        }
    }

    public void back(boolean playCurrent) {
        // From position 0 there is nowhere to go back to, so the call does nothing.
        if (this.currentPosition != 0) {
            // With playCurrent, the first call only highlights the previous line; the next one steps back.
            if (this.confirmed || !playCurrent) {
                this.confirmed = false;
                List<MusicItem> dataList =
                        this.adapter.items;
                dataList.get(this.currentPosition - 1).highlighted =
                        false;
                int itemCount = dataList.size();
                int i = this.currentPosition;
                if (i > 0) {
                    this.currentPosition = i - 1;
                }
                i = this.currentPosition;
                // Example with 3 lines and the index one past the end at 3: it drops to 2, and
                // since 3 is not below 3 no following line is reset.
                if (i + 1 < itemCount) {
                    dataList.get(i + 1).state = 0;
                    dataList.get(this.currentPosition + 1)
                            .progress = 0;
                    this.adapter.notifyItemChanged(this.currentPosition + 1);
                }
                // If the line becoming current was playing, every playing flag is cleared and the
                // player stops before the line is reused for recording.
                boolean playing = dataList.get(this.currentPosition).playing;
                if (playing) {
                    clearPlayingStates();
                    if (this.musicPlayer != null) {
                        this.musicPlayer.stop();
                    }
                }
                dataList.get(this.currentPosition).state = 2;
                dataList.get(this.currentPosition).progress = 0;
                dataList.get(this.currentPosition).highlighted = false;
                this.adapter.notifyItemChanged(this.currentPosition);
                smoothScrollTo(this.currentPosition);
                return;
            }
            this.confirmed = true;
            highlightPrevious();
            // The scroll targets the highlighted line, while the index itself stays put until the
            // step back is confirmed.
            smoothScrollTo(this.currentPosition - 1);
        }
    }

    public boolean getConfirmState() {
        return this.confirmed;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public void smoothScrollTo(int position) {
        // The target is clamped into the item range before the scroller is built.
        if (position < 0) {
            position = 0;
        } else if (position >= this.adapter.items
                .size()) {
            position = this.adapter.items.size() - 1;
        }

        RecyclerView.SmoothScroller ts = new LinearSmoothScroller(getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This value is milliseconds per pixel, so a 1000 px scroll takes about 200 ms.
                return 0.2f;
            }

            @Override
            public int getVerticalSnapPreference() {
                // -1 is LinearSmoothScroller's snap-to-start, lining the target up with the top of
                // the list.
                return -1;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                  int snapPreference) {
                // Adding topMargin to the start-aligned delta leaves the target topMargin below
                // the top edge, the same gap that sits above the first item.
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
                        + QuoteRecorderShowView.this.topMargin;
            }
        };
        ts.setTargetPosition(position);
        this.layoutManager.startSmoothScroll(ts);
    }

    public void setCurrentProgress(int progress) {
        int i = this.currentPosition;
        if (i >= 0 && i < this.adapter.items.size()) {
            this.adapter.items
                    .get(this.currentPosition).progress = progress;
            this.adapter.notifyItemChanged(this.currentPosition);
        }
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setMusicPlayer(Player musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    public void setNewData(List<String> subtitleList) {
        // An empty or null list clears the adapter rather than leaving old lines.
        if (AppUtils.isEmptyObject(subtitleList)) {
            this.adapter.setData(new ArrayList());
            this.adapter.notifyDataSetChanged();
            return;
        }
        List<MusicItem> dataList = new ArrayList<>();
        // currentPosition is left as it was, and no line is marked current here; reset() marks the
        // first one.
        for (String text : subtitleList) {
            MusicItem musicItem = new MusicItem(text);
            musicItem.state = 0;
            musicItem.progress = 0;
            dataList.add(musicItem);
        }
        setData(dataList);
    }
}
