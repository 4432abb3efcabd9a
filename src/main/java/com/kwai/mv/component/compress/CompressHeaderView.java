/*
 * Horizontal single-row tab strip built on RecyclerView, whose TabAdapter is created in setTabs
 * and holds the selected position. bindViewPager links the strip and a ViewPager both ways: a
 * selected page marks its tab and scrolls to it, and picking a tab moves the pager. setTabs must
 * run before addTabListener or bindViewPager, because both reach adapter.listeners.
 */
package com.kwai.mv.component.compress;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ui.tab.host.TabAdapter;
import ui.tab.host.TabAdapter.TabSelectListener;
import com.kwai.mv.helper.DisplayUtils;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import java.util.List;

public class CompressHeaderView extends RecyclerView {

    public TabAdapter adapter;
    public List<MultiTabHost.Tab> tabs;

    public CompressHeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Called by every constructor. Each item gets a 10dp gap on its left and none on the other
     * sides, and with no item animator, adapter changes show without animation.
     */
    public final void initView() {
        final int padding = DisplayUtils.dp2px(10f);

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setItemAnimator(null);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                lp.getViewLayoutPosition();
                rect.set(0, 0, 0, 0);
                rect.left = padding;
            }
        });
    }

    public void addTabListener(TabSelectListener listener) {
        adapter.listeners.add(listener);
    }

    /**
     * Returns null when the list is reported empty, when no adapter exists yet (index -1), or when
     * the selected index is past the end of tabs.
     */
    public MultiTabHost.Tab getCurrentTabData() {
        if (DisplayUtils.isEmpty(tabs)) {
            return null;
        }
        int selecteIndex = getSelecteIndex();
        if (selecteIndex >= 0 && selecteIndex < tabs.size()) {
            return tabs.get(selecteIndex);
        }
        return null;
    }

    public int getSelecteIndex() {
        return adapter != null ? adapter.selectedPosition : -1;
    }

    public void setTabs(List<MultiTabHost.Tab> tabs) {
        this.tabs = tabs;
        // Each call creates a new adapter, so listeners added to the previous one are not carried
        // over and must be added again.
        adapter = new TabAdapter(true);
        adapter.setData(tabs);
        setAdapter(adapter);
    }

    public void bindViewPager(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                if (adapter != null) {
                    adapter.setSelectedPosition(index);
                }
                // When a tab pick changes the page, ViewPager calls onPageSelected as well, so the
                // tab's selection and the scroll also follow through this method.
                smoothScrollToPosition(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        addTabListener(new TabSelectListener() {
            @Override
            public void tab(int index, MultiTabHost.Tab tab) {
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
