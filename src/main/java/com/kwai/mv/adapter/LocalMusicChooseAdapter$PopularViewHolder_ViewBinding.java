/*
 * Fills PopularViewHolder's five fields from a row view by id, using required lookups that throw
 * if a view is missing or has the wrong type. LocalMusicChooseAdapter's ViewHolder reaches this
 * through ButterKnife.bind. Because unbind is empty, the holder keeps its view references.
 */
package com.kwai.mv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.mv.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class LocalMusicChooseAdapter$PopularViewHolder_ViewBinding implements Unbinder {
    public LocalMusicChooseAdapter$PopularViewHolder_ViewBinding(LocalMusicChooseAdapter.PopularViewHolder target, View source) {
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
