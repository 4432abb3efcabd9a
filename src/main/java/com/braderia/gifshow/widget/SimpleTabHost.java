/*
 * Horizontal row of equal-width text tabs, each inflated from a tab item layout with a label and
 * an indicator view, optionally kept in step with a ViewPager. setTabs rebuilds the row and its
 * label and indicator pairs, and updateSelection colors the chosen label and shows only its
 * indicator. Tab taps select a tab and move the pager, and page changes from the pager call back
 * into updateSelection, so both directions share one selection routine.
 */
package com.braderia.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ColorIds;
import app.DrawableIds;
import app.LayoutIds;
import app.Ids;
import com.kwai.mv.helper.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleTabHost extends LinearLayout
{
    /**
     * Label and indicator pair for each tab, in the order of the list given to setTabs;
     * updateSelection finds a tab by its position here.
     */
    public List<Pair<TextView, View>> tabViews;
    public int indicatorRes;
    public int selectedColor;
    public int unselectedColor;
    public LayoutInflater inflater;
    public ViewPager viewPager;
    
    public SimpleTabHost(final Context context) {
        super(context);
        this.tabViews = new ArrayList<Pair<TextView, View>>();
        this.indicatorRes = DrawableIds.simple_indicator;
        this.initView();
    }
    
    public SimpleTabHost(final Context context, final AttributeSet set) {
        super(context, set);
        this.tabViews = new ArrayList<Pair<TextView, View>>();
        this.indicatorRes = DrawableIds.simple_indicator;
        this.initView();
    }
    
    public SimpleTabHost(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.tabViews = new ArrayList<Pair<TextView, View>>();
        this.indicatorRes = DrawableIds.simple_indicator;
        this.initView();
    }
    
    public final void initView() {
        this.setOrientation(HORIZONTAL);
        this.inflater = LayoutInflater.from(this.getContext());
        this.selectedColor = this.getResources().getColor(ColorIds.white);
        this.unselectedColor = this.getResources().getColor(ColorIds.white_alpha60);
    }
    
    /**
     * The indicator drawable is applied only while setTabs inflates tabs, so a change here affects
     * only tabs built afterwards.
     */
    public void setIndicatorRes(final int indicatorRes) {
        this.indicatorRes = indicatorRes;
    }
    
    /**
     * Colors are applied only inside updateSelection, so labels keep their old color until the
     * next selection change.
     */
    public void setSelectedColor(final int selectedColor) {
        this.selectedColor = selectedColor;
    }
    
    public void setTabs(final String... array) {
        this.setTabs(Arrays.asList(array));
    }
    
    public void setUnSelectedColor(final int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }
    
    /**
     * Clears the old views and pairs first so repeated calls do not stack tabs; with an empty list
     * the host stays empty and the final updateSelection does nothing.
     */
    public void setTabs(final List<String> list) {
        this.removeAllViews();
        this.tabViews.clear();
        if (!DisplayUtils.isEmpty(list)) {
            for (final String s : list) {
                final View inflate = this.inflater.inflate(LayoutIds.tab_item, this, false);
                final TextView textView = inflate.findViewById(Ids.tv_tab);
                textView.setText(s);
                final View viewById = inflate.findViewById(Ids.indicator);
                viewById.setBackgroundResource(this.indicatorRes);
                this.tabViews.add(new Pair<TextView, View>(textView, viewById));
                // Zero width with weight 1 splits the host width evenly, e.g. three tabs each get
                // a third.
                final LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                this.addView(inflate, layoutParams);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Taps do nothing until setViewPager has been called.
                        if (SimpleTabHost.this.viewPager != null) {
                            try {
                                // The position comes from indexOf, so with duplicate titles such
                                // as [A, B, A] tapping the third tab selects index 0.
                                SimpleTabHost.this.updateSelection(list.indexOf(s));
                                SimpleTabHost.this.viewPager.setCurrentItem(list.indexOf(s));
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
        // Starts with the first tab selected whatever page the pager is showing.
        this.updateSelection(0);
    }
    
    /**
     * Keeps the pager so that tab taps can move it; each call adds one more page listener to the
     * given pager.
     */
    public void setViewPager(final ViewPager viewPager) {
        (this.viewPager = viewPager).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int n) {
            }
            
            @Override
            public void onPageScrolled(final int n, final float n2, final int n3) {
            }
            
            @Override
            public void onPageSelected(final int n) {
                // The selection follows the page index the pager passes to onPageSelected.
                SimpleTabHost.this.updateSelection(n);
            }
        });
    }
    
    /**
     * An index at or past the tab count is ignored and leaves the colors as they were; a negative
     * index passes the check but matches no tab, so every label shows unselected and every
     * indicator is hidden.
     */
    public void updateSelection(final int n) {
        if (!DisplayUtils.isEmpty(this.tabViews) && this.tabViews.size() > n) {
            for (int i = 0; i < this.tabViews.size(); ++i) {
                final Pair<TextView, View> pair = this.tabViews.get(i);
                pair.first.setTextColor((n == i) ? this.selectedColor : this.unselectedColor);
                pair.second.setVisibility((n == i) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
