package com.kwai.mv.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.Ids;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedActivity_ViewBinding implements Unbinder {
  public FeedActivity_ViewBinding(FeedActivity target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, Ids.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, Ids.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, Ids.back_btn, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }
}
