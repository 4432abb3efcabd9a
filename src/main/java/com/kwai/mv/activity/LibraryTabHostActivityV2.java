/*
 * Hosts the template library screen, a pager of feed pages under two header tab strips that fill
 * in once the presenter emits its tab list. launch opens the screen with a slide-up animation, and
 * finish slides it back down. onCreate binds views and logs entry. When the tab list arrives it
 * builds one fragment per tab, wires both headers and the listeners to the pager, and picks the
 * starting page from the tab count or a categoryId query parameter. EventBus delivers material
 * updates and finish requests to this activity; the registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.kwai.mv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.AnimIds;
import app.LayoutIds;
import app.abtest.AbConfig;
import app.home.tabs.TemplateAppLinkManager;
import com.kwai.mv.helper.DisplayUtils;
import app.search.SearchRouter;
import app.search.SearchRouterImpl;
import app.edit.model.EditSource;
import app.common.core.event.FinishActivityEvent;
import app.library.feed.LibraryFeedFragment;
import app.library.feed.favorites.FavoriteFeedFragment;
import app.common.core.library.LibraryOffsetChangedListener;
import app.common.core.library.LibraryPageChangeListener;
import app.common.core.presenter.LibraryPresenter;
import app.common.core.selection.SelectionManager;
import app.common.core.stats.EffectStats;
import app.mv.util.Analytics;
import app.common.util.RtlUtils;
import app.service.ServiceLocator;
import app.ui.base.activity.mvp.BasePresenterActivity;
import app.ui.base.view.pager.TabPagerAdapter;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.kwai.kanas.Kanas;
import com.kwai.mv.component.compress.CompressHeaderView;
import com.kwai.mv.component.extend.ExtendHeaderView;
import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryTabHostActivityV2 extends BasePresenterActivity<LibraryPresenter> {
    public AppBarLayout mAppBarLayout;
    public ImageView mLeftBtn;
    public ImageView mRightBtn;
    public ExtendHeaderView mTabHost;
    public CompressHeaderView mTabHostCompress;
    public TextView mTvTitle;
    public ViewPager mViewPager;
    /**
     * Pager pages in display order. Stays null until the tab list arrives, and is reversed in RTL,
     * so its order can differ from the tab list.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Set to 1 only when there are at least two tabs; otherwise it keeps Java's default of 0.
     */
    public int defaultTabIndex;
    public ConstraintLayout mConstraintLayout;

    /**
     * The transition is set right after startActivity so that it applies to this screen switch.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LibraryTabHostActivityV2.class));
        activity.overridePendingTransition(AnimIds.slide_in_from_bottom, AnimIds.scale_down);
        EffectStats.logLibraryOpen();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit slides down, with no enter animation for the
        // screen beneath.
        overridePendingTransition(0, AnimIds.slide_out_to_bottom);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_library_tab_host_v2);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        SelectionManager.getInstance().setSelectedId(-1L);
        // Automatic page views are switched off and this page is named explicitly.
        Kanas.get().disableAutoPageView();
        Kanas.get().setCurrentPage("LIBRARY");

        final String bizId = RtlUtils.getQueryParameter(getIntent().getData(), "bizId", "");
        Map map = new HashMap<>();
        map.put("bizId", bizId);
        Analytics.instance.logEvent("State", "H5BridgeEnter", map);

        mLeftBtn.setOnClickListener(view -> finish());
        mRightBtn.setOnClickListener(view -> {
            EffectStats.logRightButtonClick();
            ((SearchRouterImpl) ServiceLocator.get(SearchRouter.class)).openSearch(this);
        });
        // Insets the compressed tab strip 52 dp from the leading edge, which is the right side in
        // RTL layouts.
        if (RtlUtils.isRtl()) {
            ((ConstraintLayout.LayoutParams) mTabHostCompress.getLayoutParams()).rightMargin = DisplayUtils.dpToPx(52.0F);
        } else {
            ((ConstraintLayout.LayoutParams) mTabHostCompress.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(52.0F);
        }
        // bindToLifecycle ties the subscription to this activity, so the tab callback stops once
        // the activity is torn down.
        presenter.loadTabs().compose(bindToLifecycle()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                List<MultiTabHost.Tab> list = (List<MultiTabHost.Tab>) obj;
                mTabHost.setTabs(list);
                mTabHostCompress.setTabs(list);

                fragments = new ArrayList<>();
                Fragment fragment;
                Bundle bundle;
                for (MultiTabHost.Tab tab : list) {
                    // A tab id of -1 selects the favorites page with is_history set to true. Every
                    // other id gets a regular library feed, which receives its id through
                    // KEY_TAB_ID.
                    fragment = tab.id == -1 ? new FavoriteFeedFragment() : new LibraryFeedFragment();
                    bundle = new Bundle();

                    if (tab.id == -1) {
                        bundle.putBoolean("is_history", true);
                    } else {
                        bundle.putBoolean("is_history", false);
                    }
                    // feed_style is 1 while the enableSingleLibrary flag is off (its default) and
                    // 0 when it is on.
                    bundle.putInt("feed_style", !AbConfig.INSTANCE.getBoolean("enableSingleLibrary", false) ? 1 : 0);
                    // This is the position in the unreversed tab list, so in RTL it differs from
                    // the page's pager position.
                    bundle.putInt("index", list.indexOf(tab));
                    bundle.putLong(LibraryFeedFragment.KEY_TAB_ID, tab.id);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                // Right-to-left layouts show the pages in reverse order
                if (RtlUtils.isRtl()) {
                    Collections.reverse(fragments);
                }

                TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
                mViewPager.setAdapter(adapter);
                // Both headers are bound only after the adapter is set, so they see the full page
                // set.
                mTabHost.bindViewPager(mViewPager);
                mTabHostCompress.bindViewPager(mViewPager);

                mViewPager.addOnPageChangeListener(new LibraryPageChangeListener(LibraryTabHostActivityV2.this, list));
                // With tabs [A,B,C,D], LTR starts on B. RTL pages are [D,C,B,A], so item 1 shows
                // C.
                if (list.size() >= 2) {
                    defaultTabIndex = 1;
                    mViewPager.setCurrentItem(1);
                }
                mAppBarLayout.addOnOffsetChangedListener(new LibraryOffsetChangedListener(LibraryTabHostActivityV2.this));

                // Select the tab named by the categoryId query parameter, if any
                long categoryId = RtlUtils.getQueryParameter(LibraryTabHostActivityV2.this.getIntent().getData(), "categoryId", -2L);
                // The fallback of -2 and any other non-positive id skip the lookup. A match maps
                // its list position to a pager position, mirrored in RTL: with 4 tabs, list index
                // 0 becomes page 3. Because this runs after the default selection, it overrides
                // that selection.
                if (categoryId > 0) {
                    for (final MultiTabHost.Tab tab : list) {
                        if (tab.id == categoryId) {
                            int tabIndex = list.indexOf(tab);
                            mViewPager.setCurrentItem(RtlUtils.isRtl() ? list.size() - 1 - tabIndex : tabIndex);
                            // Runs only for the first matching tab, passing the same intent data
                            // on.
                            TemplateAppLinkManager.AppLinkParser.queryTemplate(getIntent().getData());
                            break;
                        }
                    }
                }
            }
        });
        // Registered without waiting for the tabs, so events may arrive while fragments is still
        // null; onEvent guards against this.
        EventBus.getDefault().register(this);

        try {
            // A failure is only printed, so the screen still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditSource event) {
        // Updates without a material are ignored.
        if (event.getMaterial() == null) {
            return;
        }
        if (mViewPager != null && fragments != null && !fragments.isEmpty()) {
            int currentItem = this.mViewPager.getCurrentItem();
            // Checks that the current pager index is valid for fragments before using it as a
            // position.
            if (currentItem >= 0 && currentItem < fragments.size()) {
                Fragment fragment = this.fragments.get(currentItem);
                // Only pages that are LibraryFeedFragment instances are told about the new
                // material.
                if (fragment instanceof LibraryFeedFragment) {
                    ((LibraryFeedFragment) fragment).onFeedUpdate(event.getMaterial());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        // Compares class identity, so only events naming exactly this activity close it, not
        // subclasses.
        if (event.activityClass == LibraryTabHostActivityV2.class) {
            finish();
        }
    }

    @Override
    public Class<LibraryPresenter> getPresenterClass() {
        return LibraryPresenter.class;
    }
}
