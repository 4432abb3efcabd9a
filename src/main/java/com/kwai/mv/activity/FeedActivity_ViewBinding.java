/*
 * Connects FeedActivity to its layout. The constructor finds the recycler view and refresh layout
 * and stores them in the activity's fields. It also finds the back button and routes its clicks to
 * backClick. unbind clears those fields and the click listener.
 */
package com.kwai.mv.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.Ids;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedActivity_ViewBinding implements Unbinder {
  private FeedActivity target;

  private View backView;

  public FeedActivity_ViewBinding(FeedActivity target, View source) {
    this.target = target;
    // The find fails with the quoted field name when a view is missing or of the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, Ids.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, Ids.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, Ids.back_btn, "method 'backClick'");
    backView = view;
    // The debouncing listener drops repeated clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedActivity target = this.target;
    // Clearing target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
