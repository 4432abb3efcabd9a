/*
 * ButterKnife-style binder: it fills the activity's tab host and pager fields from the layout and
 * routes back-button clicks to onBackClick.
 */
package com.kwai.mv.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import app.Ids;

public class QuoteChooseActivity_ViewBinding implements Unbinder {

    /**
     * Each required lookup fails if the id is missing or has the wrong view type, so the layout
     * must contain the tab, view_pager and back_btn ids.
     */
    public QuoteChooseActivity_ViewBinding(final QuoteChooseActivity quoteChooseActivity, View decorView) {
        quoteChooseActivity.mTabHost = Utils.findRequiredViewAsType(decorView, Ids.tab, "field 'mTabHost'", MultiTabHost.class);
        quoteChooseActivity.mViewPager = Utils.findRequiredViewAsType(decorView, Ids.view_pager, "field 'mViewPager'", ViewPager.class);
        View view = Utils.findRequiredView(decorView, Ids.back_btn, "method 'onBackClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so onBackClick is not run twice for
        // a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                quoteChooseActivity.onBackClick();
            }
        });
    }

    public void unbind() {
        // the bound views are not released here
    }
}
