/*
 * Fills the activity's public view fields from the inflated layout. The constructor looks up each
 * view by ID and assigns it, so the fields are ready as soon as this object exists. Every lookup
 * is required, so a missing view, or one of another type, fails construction with an error that
 * names the field.
 */
package com.kwai.mv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.Ids;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.kwai.mv.component.compress.CompressHeaderView;
import com.kwai.mv.component.extend.ExtendHeaderView;

public class LibraryTabHostActivityV2_ViewBinding implements Unbinder {
    /**
     * Assigns eight fields in the order shown. Callers must pass the root of the layout that holds
     * all these IDs.
     */
    public LibraryTabHostActivityV2_ViewBinding(LibraryTabHostActivityV2 libraryTabHostActivity, View view) {
        libraryTabHostActivity.mConstraintLayout = Utils.findRequiredViewAsType(view, Ids.root, "field 'mConstraintLayout'", ConstraintLayout.class);
        libraryTabHostActivity.mAppBarLayout = Utils.findRequiredViewAsType(view, Ids.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        libraryTabHostActivity.mTabHost = Utils.findRequiredViewAsType(view, Ids.library_tab_host, "field 'mTabHost'", ExtendHeaderView.class);
        libraryTabHostActivity.mTabHostCompress = Utils.findRequiredViewAsType(view, Ids.library_tab_compress, "field 'mTabHostCompress'", CompressHeaderView.class);
        libraryTabHostActivity.mViewPager = Utils.findRequiredViewAsType(view, Ids.view_pager, "field 'mViewPager'", ViewPager.class);
        libraryTabHostActivity.mTvTitle = Utils.findRequiredViewAsType(view, Ids.tv_title, "field 'mTvTitle'", TextView.class);
        libraryTabHostActivity.mLeftBtn = Utils.findRequiredViewAsType(view, Ids.left_btn, "field 'mLeftBtn'", ImageView.class);
        libraryTabHostActivity.mRightBtn = Utils.findRequiredViewAsType(view, Ids.right_btn, "field 'mRightBtn'", ImageView.class);
    }

    /**
     * Empty, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
