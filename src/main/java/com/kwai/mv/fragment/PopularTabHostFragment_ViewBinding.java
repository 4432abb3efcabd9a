/*
 * Connects a PopularTabHostFragment's tab host and pager fields to views found by id in a source
 * view, and clears them again on unbind.
 */
package com.kwai.mv.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.Ids;

import butterknife.Unbinder;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import butterknife.internal.Utils;

public class PopularTabHostFragment_ViewBinding implements Unbinder {
    private PopularTabHostFragment target;

    public PopularTabHostFragment_ViewBinding(PopularTabHostFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type.
        target.mTabHost = Utils.findRequiredViewAsType(source, Ids.tab, "field 'mTabHost'", MultiTabHost.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, Ids.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // the bound views are released here
        PopularTabHostFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.mTabHost = null;
        target.mViewPager = null;
    }
}
