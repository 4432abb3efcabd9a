/*
 * Lays out children in a horizontal line and scales each one by its distance from the horizontal
 * center after every layout pass and horizontal scroll. The scaling step reports selected,
 * deselected and per-child distance values to an OnItemScaleListener. When scrolling goes idle,
 * the child with the largest scale becomes the selected position. scrollToPosition and
 * scrollToPositionWithOffset set the requested position directly. selectItem records that position
 * and, through the center listener, binds the template at that position to the gallery presenter.
 */
package com.kwai.mv.home.gallery;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.preload.AdPreloader;
import app.home.gallery.TemplateGalleryFragment;
import app.home.gallery.TemplateGalleryFragment.CenterItemListener;
import app.gallery.home.template.PageState;
import app.model.MvTemplate;
import app.mv.template.TemplateAdSlot;
import app.mv.util.MvUtils;
import app.view.BasePresenter;

import java.util.Objects;

public class GalleryLayoutManager extends LinearLayoutManager {

  /**
   * Smallest scale, reached by any child whose center is one item width or more from the parent
   * center.
   */
  public float minScale = 0.8f;
  /**
   * Stays -1 until selectItem first runs.
   */
  public int selectedPosition = -1;

  public OnItemScaleListener itemScaleListener;

  public OnCenterItemChangedListener centerItemListener;

  public GalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  // Scales each child down by its distance from the center and marks the largest one
  public final void updateItemScales() {
    float childCenter = getWidth() / 2f;
    float maxScale = 0;
    View maxChild = null;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child != null) {
        int childCurrentStart = getDecoratedLeft(child);
        // The center is the midpoint of getDecoratedLeft(child) and getDecoratedRight(child).
        float childCurrentCenter = getDecoratedRight(child) + childCurrentStart;
        childCurrentCenter = childCurrentCenter / 2f;
        float d1 = Math.abs(childCenter - childCurrentCenter);
        float d2 = getDecoratedMeasuredWidth(child);
        // d is the distance from the parent center relative to getDecoratedMeasuredWidth(child), capped at 1.
        float d = d1 / d2;
        d = Math.min(d, 1);
        // Linear between 1 at the center and minScale at d = 1. Example with minScale 0.8 and a
        // 300 px wide item whose center is 100 px off: d = 1/3, scale = 1 - 0.2/3 ≈ 0.933.
        float scale = Math.max(minScale, Math.min(1, 1 + (minScale - 1) * d));
        child.setScaleX(scale);
        child.setScaleY(scale);
        // Only a strictly larger scale takes over, so ties keep the earlier child. A child can
        // receive onItemSelected and then onItemDeselected in the same pass once a later child
        // beats it.
        if (maxScale < scale) {
          if (itemScaleListener != null) {
            if (maxChild != null) {
              itemScaleListener.onItemDeselected(maxChild);
            }
            itemScaleListener.onItemSelected(child);
          }
          maxScale = scale;
          maxChild = child;
        } else {
          if (itemScaleListener != null) {
            itemScaleListener.onItemDeselected(child);
          }
        }
        if (itemScaleListener != null) {
          // Receives d, the capped distance from 0 to 1, not the scale that was applied.
          itemScaleListener.onItemScale(child, d);
        }
      }

    }
  }

  @Override
  public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Unless getOrientation() equals HORIZONTAL, 0 is returned without calling super.scrollHorizontallyBy, so no scales are
    // updated.
    if (getOrientation() != HORIZONTAL) {
      return 0;
    } else {
      int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
      // Scales are recomputed after super.scrollHorizontallyBy returns, so they match the positions it leaves.
      updateItemScales();
      return scrolled;
    }
  }

  public final void selectItem(int position, View centerView) {
    // Recorded even when no center listener is set.
    selectedPosition = position;
    if (centerItemListener != null) {
      // Bind the newly centered template and report reward templates
      CenterItemListener listener = (CenterItemListener) centerItemListener;
      MvTemplate previous = listener.currentTemplate;
      listener.currentTemplate = listener.fragment.getOriginAdapter().getItem(position);
      // Objects.equals tolerates nulls. Reselecting the same template skips rebinding, the add to
      // the selected set and the ad preload.
      if (!Objects.equals(listener.currentTemplate, previous)) {
        MvTemplate current = listener.currentTemplate;
        if (current != null) {
          TemplateGalleryFragment fragment = listener.fragment;
          PageState pageState = fragment.getDataPresenter();
          pageState.position = position;
          pageState.getPageInfo().getSelected().add(current);
          BasePresenter presenter = fragment.getGalleryPresenter();
          if (presenter != null) {
            presenter.bind(current, pageState);
          }
          // A reward ad slot is preloaded only for templates for which MvUtils.hasBadge8 returns
          // true.
          if (MvUtils.hasBadge8(listener.currentTemplate)) {
            AdPreloader.instance.preload(TemplateAdSlot.REWARD_HOME_START_MAKING,
                new ArrayMap<String, Object>());
          }
        }
      }
    }
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    super.onLayoutChildren(recycler, state);
    updateItemScales();
  }

  @Override
  public void scrollToPositionWithOffset(int position, int offset) {
    super.scrollToPositionWithOffset(position, offset);
    // The position is selected right away, without waiting for the scroll's layout pass.
    selectItem(position, findViewByPosition(position));
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Relies on the scales that updateItemScales applied; with no children, getChildAt(0) returns
    // null and nothing is selected.
    if (state == RecyclerView.SCROLL_STATE_IDLE) {
      View centerView;
      int maxIndex = 0;
      float maxScale = 0;
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (child != null) {
          float scale = child.getScaleY();
          if (maxScale < scale) {
            maxScale = scale;
            maxIndex = i;
          }
        }
      }
      centerView = getChildAt(maxIndex);
      if (centerView != null) {
        int position = getPosition(centerView);
        selectItem(position, centerView);
      }
    }
  }

  @Override
  public void scrollToPosition(int position) {
    super.scrollToPosition(position);
    selectItem(position, findViewByPosition(position));
  }

  public void setItemScaleListener(
      OnItemScaleListener itemScaleListener) {
    this.itemScaleListener = itemScaleListener;
  }

  public void setCenterItemListener(OnCenterItemChangedListener centerItemListener) {
    this.centerItemListener = centerItemListener;
  }

  public interface OnItemScaleListener {
    void onItemSelected(View view);

    void onItemDeselected(View view);

    void onItemScale(View view, float scale);
  }

  /**
   * Carries no methods; selectItem casts the registered instance to CenterItemListener to reach
   * its fields.
   */
  public interface OnCenterItemChangedListener {

  }
}
