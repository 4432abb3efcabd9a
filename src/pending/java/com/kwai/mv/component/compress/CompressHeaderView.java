package com.kwai.mv.component.compress;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import shared.base.app.tab.compress.CompressTabAdapter;
import shared.base.app.tab.common.listener.TabSelectListener;
import com.kwai.mv.helper.DisplayUtils;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import java.util.List;

/**
 * Single-row, horizontally scrolling tab strip that both follows and drives a ViewPager.
 */
public class CompressHeaderView extends RecyclerView {

    public CompressTabAdapter adapter;
    public List<MultiTabHost.Tab> tabs;

    public CompressHeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        final int padding = DisplayUtils.dp2px(10f);

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, selection updates redraw in place without change animations.
        setItemAnimator(null);
        a(new RecyclerView.m() {
            @Override
            public void a(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.z_2 state) {
                RecyclerView.n lp = (RecyclerView.n) view.getLayoutParams();
                lp.n();
                rect.set(0, 0, 0, 0);
                // Every tab, including the first, gets 10dp on its left side only.
                rect.left = padding;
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
        adapter = new CompressTabAdapter();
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

    public CompressHeaderView(@NonNull Context context, AttributeSet set) {
        super(context, set);
        initView();
    }

    public CompressHeaderView(@NonNull Context context, AttributeSet set, int i) {
        super(context, set, i);
        initView();
    }
}
