/*
 * Binds MusicChooseActivity's views from its layout by id and connects header, search and back
 * clicks to the activity's handlers. Each lookup uses ButterKnife's required-view helpers, which
 * throw if the id is missing or the view has the wrong type. The strings passed in only describe
 * the failing field or method for that error. Each click goes through DebouncingOnClickListener,
 * which drops taps that follow too closely. All fields are assigned in the constructor, so they
 * exist before the activity calls selectTab.
 */
package com.kwai.mv.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kwai.mv.R;

import butterknife.Unbinder;

import com.kwai.mv.widget.StateImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicChooseActivity_ViewBinding implements Unbinder {
    public MusicChooseActivity_ViewBinding(MusicChooseActivity target, View source) {
        // One lookup serves both the popular field and its click handler, so the same view is
        // cast, stored and given a listener.
        View view = Utils.findRequiredView(source, R.id.popular, "field 'mTvPopular' and method 'popularClick'");
        target.mTvPopular = Utils.castView(view, R.id.popular, "field 'mTvPopular'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.popularClick();
            }
        });
        // The indicators are stored as plain Views because selectTab only toggles their
        // visibility.
        target.mPopularIndicator = Utils.findRequiredView(source, R.id.popular_indicator, "field 'mPopularIndicator'");
        view = Utils.findRequiredView(source, R.id.local, "field 'mTvLocal' and method 'localClick'");
        target.mTvLocal = Utils.castView(view, R.id.local, "field 'mTvLocal'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.localClick();
            }
        });
        target.mLocalIndicator = Utils.findRequiredView(source, R.id.local_indicator, "field 'mLocalIndicator'");
        // The pager needs no click handler, so it is found and cast in a single call.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onSearchClick'");
        target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", StateImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        // The back button is never stored on the activity; it only gets a listener that finishes
        // the screen.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'backClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
    }

    /**
     * Nothing is cleared here, so the activity's view fields and the listeners stay in place after
     * unbind.
     */
    @Override
    public void unbind() {
    }
}
