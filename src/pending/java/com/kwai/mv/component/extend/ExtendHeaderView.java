package com.kwai.mv.component.extend;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import shared.base.app.tab.extend.ExtendTabAdapter;
import shared.base.app.tab.common.listener.TabSelectListener;
import com.kwai.mv.helper.DisplayUtils;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import java.util.List;

/**
 * Two-row, horizontally scrolling tab grid that both follows and drives a ViewPager.
 */
public class ExtendHeaderView extends RecyclerView {

    public ExtendTabAdapter adapter;
    public List<MultiTabHost.Tab> tabs;

    public ExtendHeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        final int wide = DisplayUtils.dp2px(20f);
        final int narrow = DisplayUtils.dp2px(10f);

        setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        setItemAnimator(null);
        a(new RecyclerView.m() {
            @Override
            public void a(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.z_2 state) {
                RecyclerView.n lp = (RecyclerView.n) view.getLayoutParams();
                lp.n();
                // Start from zero offsets so only the sides set below apply.
                rect.set(0, 0, 0, 0);
                if (view.getLayoutParams() instanceof GridLayoutManager.b_2) {
                    GridLayoutManager.b_2 lp2 = (GridLayoutManager.b_2) view.getLayoutParams();
                    RecyclerView.c0_2 holder = lp2.a;
                    // pre-layout position when set, otherwise the current position
                    int layoutPosition = holder.g == -1 ? holder.c : holder.g;
                    // With two rows, positions 0 and 1 fill the first column, which gets 20dp on
                    // the left. Later columns get 10dp.
                    if (layoutPosition > 1) {
                        rect.left = narrow;
                        rect.right = 0;
                    } else {
                        rect.left = wide;
                        rect.right = 0;
                    }

                    // Items with e of 0 get 10dp above and below. Others get nothing above and
                    // 20dp below.
                    if (lp2.e == 0) {
                        rect.bottom = rect.top = narrow;
                    } else {
                        rect.top = 0;
                        rect.bottom = wide;
                    }
                }
            }
        });
    }

    /**
     * Call setTabs() first, because adapter is null before then.
     */
    public void addTabListener(TabSelectListener listener) {
        adapter.listeners.add(listener);
    }

    public MultiTabHost.Tab getCurrentTabData() {
        if (DisplayUtils.isEmpty(tabs)) {
            return null;
        }
        // This is -1 before any tabs are set. Indices outside the list give null.
        int selecteIndex = getSelecteIndex();
        if (selecteIndex >= 0 && selecteIndex < tabs.size()) {
            return tabs.get(selecteIndex);
        }
        return null;
    }

    public int getSelecteIndex() {
        return adapter != null ? adapter.selectedIndex : -1;
    }

    /**
     * Replaces the adapter, so listeners added earlier are lost. Call bindViewPager() after this.
     */
    public void setTabs(List<MultiTabHost.Tab> tabs) {
        this.tabs = tabs;
        adapter = new ExtendTabAdapter();
        adapter.setList(tabs);
        setAdapter(adapter);
    }

    /**
     * Links both ways: page changes update the selected tab, and selecting a tab moves the pager.
     */
    public void bindViewPager(final ViewPager pager) {
        pager.a(new ViewPager.j() {
            @Override
            public void a(int state, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int index) {
                if (adapter != null) {
                    adapter.setSelected(index);
                }
                i(index);
            }

            @Override
            public void a(int state) {
            }
        });

        addTabListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int index, MultiTabHost.Tab tab) {
                pager.setCurrentItem(index);
            }
        });
    }

    public ExtendHeaderView(@NonNull Context context, AttributeSet set) {
        super(context, set);
        initView();
    }

    public ExtendHeaderView(@NonNull Context context, AttributeSet set, int i) {
        super(context, set, i);
        initView();
    }
}
