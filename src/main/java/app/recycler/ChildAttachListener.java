/*
 * Reports an exposure event for each recycler child as it is attached to the window, as long as
 * the recycler itself is visible on screen. The child's adapter position picks the data item,
 * which is reported with the stored source and source type.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.DataSource;
import app.watermark.report.EventReporter;

public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        public final RecyclerView recyclerView;
        public final DataSource adapter;
        public final String source;
        public final int sourceType;

        public ChildAttachListener(RecyclerView recyclerView, DataSource adapter, String source, int sourceType) {
            this.recyclerView = recyclerView;
            this.adapter = adapter;
            this.source = source;
            this.sourceType = sourceType;
        }

        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            try {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // A missing layout manager or a position past the end of the data list throws, and
                // the catch below only logs it.
                int position = layoutManager.getPosition(view);
                final Rect vRect = new Rect();
                recyclerView.getGlobalVisibleRect(vRect);
                if (EventReporter.isRectVisible(vRect)) {
                    EventReporter.reportExposure(
                            EventReporter.buildExposureInfo(adapter.getData().get(position), source, sourceType, position));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Detaching needs no report, so this is empty.
         */
        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {

        }
    }
