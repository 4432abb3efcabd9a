/*
 * Fills the dialog's list and two time labels from the view by id through ButterKnife's
 * required-view lookup, which throws if a view is missing or has another type. unbind clears
 * nothing, so the fields keep their views.
 */
package com.kwai.mv.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.Ids;

import butterknife.internal.Utils;

public class MusicClipDialog_ViewBinding implements Unbinder {

  public MusicClipDialog_ViewBinding(MusicClipDialog target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, Ids.music_clip, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, Ids.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, Ids.tv_end, "field 'mTvEnd'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
