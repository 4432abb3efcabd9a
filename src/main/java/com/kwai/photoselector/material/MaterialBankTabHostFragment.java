/*
 * Hosts the material bank tabs. Once the view exists, it binds views, asks its view model for the
 * tab list, builds one MaterialListFragment per tab, and links the pager to the tab host. The
 * subscription is tied to the fragment lifecycle, and errors go to ErrorConsumer. On destroy, a
 * non-empty shared MaterialCache is saved on the background scheduler.
 */
package com.kwai.photoselector.material;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.LayoutIds;
import app.net.error.ErrorConsumer;
import app.net.retrofit.RxSchedulers;
import common.util.CommonUtils;
import common.app.selector.material.MaterialCache;
import common.app.selector.material.MaterialCacheSaveTask;
import common.app.selector.material.MaterialListFragment;
import common.app.selector.material.MaterialPageChangeListener;
import common.app.selector.material.MaterialTabViewModel;
import common.mvvm.BaseFragment;
import app.ui.base.view.pager.TabPagerAdapter;

import butterknife.ButterKnife;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MaterialBankTabHostFragment extends BaseFragment<MaterialTabViewModel> {

  public MultiTabHost mTabHost;

  public ViewPager mViewPager;

  @Override
  public Class<MaterialTabViewModel> getViewModelClass() {
    return MaterialTabViewModel.class;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_material_tabhost, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The save is skipped when the shared cache holds no items.
    if (!CommonUtils.isEmpty(MaterialCache.items)) {
      RxSchedulers.BACKGROUND.scheduleDirect(new MaterialCacheSaveTask());
    }
  }

  @SuppressLint("CheckResult")
  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before the subscription, because accept uses mTabHost and mViewPager.
    ButterKnife.bind(this, view);
    viewModel.loadTabs()
        .compose(bindLifecycle())
        .subscribe(new Consumer<List<MultiTabHost.Tab>>() {
          @Override
          public void accept(List<MultiTabHost.Tab> tabs) {
            mTabHost.setTabs(tabs);

            List<Fragment> childFragments = new ArrayList<Fragment>();
            for (MultiTabHost.Tab tab : tabs) {
              Fragment child = new MaterialListFragment();
              // Each child receives is_history, its index and its tab id as arguments.
              Bundle args = new Bundle();
              // id -1 marks the history tab
              if (tab.id == -1) {
                args.putBoolean("is_history", true);
              } else {
                args.putBoolean("is_history", false);
              }
              // indexOf matches by equals, so two equal tabs would both get the first one's index.
              args.putInt("index", tabs.indexOf(tab));
              args.putLong("id", tab.id);
              child.setArguments(args);
              childFragments.add(child);
            }
            // Keeps up to three pages on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), childFragments));
            mTabHost.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new MaterialPageChangeListener(MaterialBankTabHostFragment.this, tabs));
            // Index 1 is the second tab; with only one tab the pager stays on 0.
            if (tabs.size() >= 2) {
              mViewPager.setCurrentItem(1);
            }
          }
        }, new ErrorConsumer());
  }
}
