/*
 * Shows a pager of music lists, one page per tab that the presenter supplies, with a tab strip
 * kept in step with the pager. onCreateView inflates the layout, then onViewCreated binds the
 * pager and tab host and subscribes to the presenter's tab list. Each emitted list rebuilds the
 * tabs, the pages and the adapter, and opens the second page when there are at least two. The
 * subscription is tied to the fragment lifecycle, and failures go to an ErrorConsumer.
 */
package com.kwai.mv.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.LayoutIds;
import com.app.mv.music.popular.MusicListFragment;
import base.app.core.popular.TabPageChangeListener;
import app.net.error.ErrorConsumer;
import base.app.core.presenter.PopularTabPresenter;
import app.common.util.RtlUtils;
import base.ui.kit.mvp.fragment.PresenterFragment;
import app.ui.base.view.pager.TabPagerAdapter;

import butterknife.ButterKnife;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public class PopularTabHostFragment extends PresenterFragment<PopularTabPresenter> {
    public ViewPager mViewPager;
    public MultiTabHost mTabHost;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, since the fragment framework adds the
        // returned view to the container itself.
        return inflater.inflate(LayoutIds.fragment_popular_tabhost, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to run before the subscription below, because the result handler writes to
        // mTabHost and mViewPager.
        ButterKnife.bind(this, view);
        presenter.getTabs()
                .compose(getLifecycleProvider())
                .subscribe(result -> {
                    List<MultiTabHost.Tab> categories = result;

                    mTabHost.setTabs(categories);

                    // A tab id of -1 is the popular page, every other id is a category page
                    List<Fragment> fragments = new ArrayList<>();
                    for (MultiTabHost.Tab tab : categories) {
                        if (tab.id == -1) {
                            fragments.add(new MusicListFragment());
                        } else {
                            Fragment fragment = new MusicListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putLong("category_id", tab.id);
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                    }
                    // Only the page list is reversed; categories keep their order for the tab host
                    // and the page change listener.
                    if (RtlUtils.isRtl()) {
                        Collections.reverse(fragments);
                    }

                    TabPagerAdapter adapter = new TabPagerAdapter(
                            getChildFragmentManager(), fragments);

                    mViewPager.setAdapter(adapter);

                    mTabHost.setupWithViewPager(mViewPager);

                    mViewPager.addOnPageChangeListener(new TabPageChangeListener(this, categories));

                    // For tabs with ids -1, 5 and 7 this opens page 1, the category 5 list, which
                    // sits at index 1 whether or not the pages were reversed.
                    if (categories.size() >= 2) {
                        mViewPager.setCurrentItem(1);
                        mTabHost.selectTab(1);
                    }
                }, new ErrorConsumer());
    }

    @Override
    public Class<PopularTabPresenter> getPresenterClass() {
        return PopularTabPresenter.class;
    }
}
