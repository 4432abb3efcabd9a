/*
 * Lays out a horizontal list as a picker: children shrink and fade with their distance from the
 * horizontal center, and the largest one is treated as the center item. updateChildScales runs
 * after each layout and each horizontal scroll. It sets scale and alpha, records centerView and
 * reports it to the selection listener. When scrolling goes idle, onScrollStateChanged picks the
 * largest child again and reports its adapter position to the snap listener.
 */
package com.kwai.mv.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MvTemplate;

import com.kwai.mv.activity.MainActivity;
import com.kwai.mv.activity.MainActivity.PickerCallback;

public class PickerLayoutManager extends LinearLayoutManager {

    public interface SnapListener {
        void onItemSnapped(View view, int position);
    }

    public interface SelectionListener {
    }

    private static final float DEFAULT_MIN_SCALE = 0.66f;

    public float minScale = DEFAULT_MIN_SCALE;
    /**
     * Lower bound for a child's scale; the default of -1 leaves the computed scale unclamped for
     * children centered inside the list.
     */
    public float scaleThreshold = -1f;
    public boolean alphaEnabled = true;

    public SnapListener snapListener;
    public SelectionListener selectionListener;
    public View centerView;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public View getCenterView() {
        return centerView;
    }

    public final void updateChildScales() {
        // This local centerView holds half the width, which is the x of the center line, not a
        // view.
        float centerView = getWidth() / 2.0f;
        float maxScaleX = 0.0f;
        for (int i = 0; i < getChildCount(); i ++) {
            View view = getChildAt(i);
            if (view == null) continue;

            // Shrink each child by its distance from the center, but not below the threshold
            float childViewCenter = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2.0f;
            float decreaseValue = centerView - childViewCenter;
            // With width 1000 and the default minScale 0.66, a child centered at x 200 is 300 px
            // off center and gets 1 - 300 * 0.66 / 500 = 0.604; a centered child gets 1.
            float scale = 1.0f - Math.abs(decreaseValue) * minScale / centerView;
            if (scale < scaleThreshold) {
                scale = scaleThreshold;
            }

            view.setScaleX(scale);
            view.setScaleY(scale);
            if (alphaEnabled) {
                view.setAlpha(scale);
            }

            // The first child whose scale beats the running maximum triggers onCenterViewFound;
            // each later, larger one triggers onCenterViewChanged (when a listener is set).
            if (maxScaleX < view.getScaleY()) {
                this.centerView = view;

                if (selectionListener != null && maxScaleX != 0.0f) {
                    ((PickerCallback) selectionListener).onCenterViewChanged(this.centerView);
                } else if (selectionListener != null) {
                    ((PickerCallback) selectionListener).onCenterViewFound(this.centerView);
                }

                maxScaleX = view.getScaleY();
            } else if (selectionListener != null) {
                PickerCallback callback = (PickerCallback) selectionListener;
                if (view.getTag() instanceof MvTemplate) {
                    MainActivity.setItemSelected(callback.getActivity(), view, false);
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Orientation 0 is horizontal; a vertical manager consumes no horizontal scroll and
        // returns 0.
        if (getOrientation() == 0) {
            int consumed = super.scrollHorizontallyBy(dx, recycler, state);
            updateChildScales();
            return consumed;
        }
        return 0;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scales are applied right after layout, so freshly laid out children get their size
        // before any scroll.
        updateChildScales();
    }

    public void setAlphaEnabled(boolean enabled) {
        alphaEnabled = enabled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Once scrolling stops, the largest child is the one snapped to the center
            int scrollToPosition = 0;
            float maxScale = 0.0f;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view == null) continue;

                if (maxScale < view.getScaleY()) {
                    maxScale = view.getScaleY();
                    scrollToPosition = i;
                }
            }

            this.centerView = getChildAt(scrollToPosition);
            if (snapListener != null && centerView != null) {
                // The position passed is the snapped child's adapter position.
                snapListener.onItemSnapped(getChildAt(scrollToPosition), getPosition(centerView));
            }
        }
    }

    public void setScaleThreshold(float scaleThreshold) {
        this.scaleThreshold = scaleThreshold;
    }

    public void setSnapListener(SnapListener listener) {
        snapListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }
}
