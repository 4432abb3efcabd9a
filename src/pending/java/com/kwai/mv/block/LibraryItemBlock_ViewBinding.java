package com.kwai.mv.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import shared.base.app.IdRes;

import butterknife.Unbinder;

import com.braderia.gifshow.widget.gif.GifImageView;

import butterknife.internal.Utils;

/**
 * Run by ButterKnife.bind in LibraryItemBlock.init(), so these fields are set before init() uses
 * mGivCover and mTvStart. Each view is looked up by its id in the inflated layout.
 */
public class LibraryItemBlock_ViewBinding implements Unbinder {
    public LibraryItemBlock_ViewBinding(LibraryItemBlock libraryItemBlock, View view) {
        libraryItemBlock.mIvCover = (ImageView) Utils.findRequiredViewAsType(view, IdRes.iv_cover, "field 'mIvCover'", ImageView.class);
        libraryItemBlock.mGivCover = (GifImageView) Utils.findRequiredViewAsType(view, IdRes.giv_cover, "field 'mGivCover'", GifImageView.class);
        libraryItemBlock.mTvName = (TextView) Utils.findRequiredViewAsType(view, IdRes.tv_name, "field 'mTvName'", TextView.class);
        libraryItemBlock.mTvStart = (TextView) Utils.findRequiredViewAsType(view, IdRes.tv_start, "field 'mTvStart'", TextView.class);
        libraryItemBlock.mIvPlay = (ImageView) Utils.findRequiredViewAsType(view, IdRes.iv_play, "field 'mIvPlay'", ImageView.class);
        libraryItemBlock.mTvNewTag = (TextView) Utils.findRequiredViewAsType(view, IdRes.tv_new, "field 'mTvNewTag'", TextView.class);
    }
}
