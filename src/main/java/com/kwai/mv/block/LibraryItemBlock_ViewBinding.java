/*
 * Connects LibraryItemBlock to its inflated layout: ButterKnife.bind finds this class by name, and
 * the constructor looks up six child views by id in view, checks each view's type and stores it in
 * the block's public fields.
 */
package com.kwai.mv.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.Ids;

import butterknife.Unbinder;

import com.braderia.gifshow.widget.gif.GifImageView;

import butterknife.internal.Utils;

public class LibraryItemBlock_ViewBinding implements Unbinder {
    public LibraryItemBlock_ViewBinding(LibraryItemBlock libraryItemBlock, View view) {
        libraryItemBlock.mIvCover = Utils.findRequiredViewAsType(view, Ids.iv_cover, "field 'mIvCover'", ImageView.class);
        libraryItemBlock.mGivCover = Utils.findRequiredViewAsType(view, Ids.giv_cover, "field 'mGivCover'", GifImageView.class);
        libraryItemBlock.mTvName = Utils.findRequiredViewAsType(view, Ids.tv_name, "field 'mTvName'", TextView.class);
        libraryItemBlock.mTvStart = Utils.findRequiredViewAsType(view, Ids.tv_start, "field 'mTvStart'", TextView.class);
        libraryItemBlock.mIvPlay = Utils.findRequiredViewAsType(view, Ids.iv_play, "field 'mIvPlay'", ImageView.class);
        libraryItemBlock.mTvNewTag = Utils.findRequiredViewAsType(view, Ids.tv_new, "field 'mTvNewTag'", TextView.class);
    }

    /**
     * Clears nothing, so the block's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
