package com.braderia.gifshow.mv.tabhost;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import ui.tab.host.TabAdapter;

/**
 * Horizontal tab strip (a RecyclerView over TabAdapter) that follows a ViewPager and moves it
 * when a tab is clicked.
 */
public class MultiTabHost extends RecyclerView {

    /** One tab: its type picks the item layout (0 history, other normal), its id the page's data. */
    public static class Tab {
        public int type;
        public String title;
        public long id;

        public Tab(int type, String title, long id) {
            this.type = type;
            this.title = title;
            this.id = id;
        }
    }

    /** A category from the server: its id (-1 is the collection) and shown name. */
    public static class Category {
        public long id;
        public String name;
    }

    public final TabAdapter adapter = new TabAdapter(true);
    public boolean scrollable = true;

    public MultiTabHost(@NonNull Context context) {
        super(context);
        init();
    }

    public MultiTabHost(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiTabHost(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return scrollable && super.canScrollHorizontally();
            }
        });
        setAdapter(adapter);
    }

    /** With false the strip stays put and only the tabs in view can be clicked. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setTabs(List<Tab> tabs) {
        adapter.setData(tabs);
    }

    /** Marks the tab selected and brings it into view; listeners are not told. */
    public void selectTab(int index) {
        adapter.setSelectedPosition(index);
        scrollToPosition(index);
    }

    /** Links both ways: a page change selects its tab, a tab click moves the pager. */
    public void setupWithViewPager(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        adapter.listeners.add(new TabAdapter.TabSelectListener() {
            @Override
            public void tab(int position, Tab tab) {
                pager.setCurrentItem(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    public void bindViewPager(ViewPager pager) {
        setupWithViewPager(pager);
    }
}
