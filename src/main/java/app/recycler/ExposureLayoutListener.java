/*
 * Reports exposure events for recycler items once the recycler becomes visible, driven by global
 * layout passes. Each layout pass either reports at once or, in delayed mode, schedules one report
 * 500 ms later. reportVisibleItems does the work: when the recycler's visible rect passes
 * EventReporter.isRectVisible, it unregisters this listener so later layout passes no longer
 * trigger it, then works out the first and last visible positions and reports each item whose view
 * lies fully inside the recycler. Until the recycler is visible, every layout pass triggers a
 * fresh check.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.core.DataSource;
import app.watermark.report.EventReporter;

import com.google.android.gms.common.util.ArrayUtils;

import java.util.Arrays;
import java.util.Collections;

public class ExposureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * When true, layout passes schedule a delayed report instead of reporting straight away.
     */
    public boolean delayed;
    public RecyclerView recyclerView;
    public DataSource adapter;
    public int sourceType;
    public String source;
    /**
     * Set while a delayed report is posted but has not yet run.
     */
    private boolean reportPending;

    public ExposureLayoutListener(RecyclerView recyclerView, DataSource adapter, int sourceType, String source, boolean delayed) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.sourceType = sourceType;
        this.source = source;
        this.delayed = delayed;
    }

    /**
     * Static entry point used by the posted runnable; it only calls reportVisibleItems.
     */
    public static void runDelayedReport(ExposureLayoutListener exposureLayoutListener) {
        exposureLayoutListener.reportVisibleItems();
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Only one delayed report is pending at a time; layout passes while it waits post
            // nothing more.
            if (delayed) {
                if (reportPending) {
                    return;
                }
                reportPending = true;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before reporting so a later layout pass can schedule another
                        // report if this one finds the recycler hidden.
                        reportPending = false;
                        ExposureLayoutListener.runDelayedReport(ExposureLayoutListener.this);
                    }
                }, 500);
            } else {
                reportVisibleItems();
            }
        } catch (Exception exception) {
            // Exceptions thrown during an immediate report are only logged; the delayed report
            // runs outside this try.
            exception.printStackTrace();
        }
    }

    public final void reportVisibleItems() {
        final Rect vRect = new Rect();
        recyclerView.getGlobalVisibleRect(vRect);
        if (EventReporter.isRectVisible(vRect)) {
            // Removing the listener first means that once the recycler is seen as visible, further
            // layout passes stop calling this.
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            RecyclerView recyclerView = this.recyclerView;
            int sourceType = this.sourceType;
            String source = this.source;

            if (recyclerView != null) {
                int firstVisibleItem = 0;
                final int lastVisibleItem;
                Rect rect = new Rect();
                recyclerView.getGlobalVisibleRect(rect);
                if (EventReporter.isRectVisible(rect)) {
                    // Staggered grids track a position per span, so the range runs from the
                    // smallest first position to the largest last one; with spans reporting firsts
                    // {4, 3} and lasts {9, 10}, the items checked are 3 through 10.
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView
                                .getLayoutManager();
                        int spanCount = layoutManager.getSpanCount();
                        int[] firstPositions = new int[spanCount];
                        int[] lastPositions = new int[spanCount];
                        layoutManager.findFirstVisibleItemPositions(firstPositions);
                        layoutManager.findLastVisibleItemPositions(lastPositions);
                        firstVisibleItem =
                                (int) Collections.min(Arrays.asList(ArrayUtils.toWrapperArray(firstPositions)));
                        lastVisibleItem =
                                (int) Collections.max(Arrays.asList(ArrayUtils.toWrapperArray(lastPositions)));
                    } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    } else {
                        // For any other layout manager the range collapses to position 0 alone.
                        lastVisibleItem = firstVisibleItem;
                    }
                } else {
                    lastVisibleItem = firstVisibleItem;
                }
                final Rect recyclerRect = new Rect();
                recyclerView.getGlobalVisibleRect(recyclerRect);
                if(adapter.getData() != null){
                    // Positions with no laid-out view, or beyond the end of the data list, are
                    // skipped.
                    for (int itemPos = firstVisibleItem; itemPos <= lastVisibleItem; itemPos++) {
                        final View childView = recyclerView.getLayoutManager().findViewByPosition(itemPos);
                        final Rect entireVisibleRect = new Rect();
                        final int entirePos = itemPos;
                        if (childView == null || adapter.getData().size() <= itemPos) {
                            continue;
                        }
                        // For example, with the recycler spanning y 200 to 1200, a child from 150
                        // to 400 is cut off at the top and is not reported.
                        childView.getGlobalVisibleRect(entireVisibleRect);
                        // Only items lying entirely inside the recycler's vertical bounds count as exposed
                        if ((entireVisibleRect.top >= recyclerRect.top && entireVisibleRect.bottom <= recyclerRect.bottom)) {
                            EventReporter.reportExposure(
                                    EventReporter.buildExposureInfo(adapter.getData().get(entirePos), source, sourceType, entirePos));
                        }
                    }
                }

            }
        }
    }
}
