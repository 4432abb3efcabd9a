/*
 * Runs a two-tab music picker in a ViewPager, with a popular tab and a local tab, and keeps the
 * tab headers in step with the visible page. onCreate asks for storage permission and finishes if
 * it is denied. It then binds views, builds the fragment list, and reverses that list under
 * right-to-left layout. Each page change goes through tabToPage into selectTab, which restyles the
 * headers and sets the analytics page name, and then posts a TabChangedEvent. The activity's
 * MediaPlayer is paused and resumed with the lifecycle and released on destroy. A successful
 * search result is passed back to this activity's caller unchanged.
 */
package com.kwai.mv.activity;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.kwai.mv.R;
import com.kwai.mv.event.TabChangedEvent;
import com.kwai.mv.localmusic.LocalMusicFragment;
import app.util.ResourceUtils;
import app.common.core.stats.EffectStats;
import app.mv.util.Analytics;
import com.kwai.mv.helper.DisplayUtils;
import app.common.util.RtlUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.BaseActivity;
import app.ui.base.view.pager.TabPagerAdapter;

import butterknife.ButterKnife;

import com.kwai.kanas.Kanas;
import com.kwai.mv.fragment.PopularTabHostFragment;
import com.kwai.mv.music.SearchMusicActivity;
import com.kwai.mv.widget.StateImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MusicChooseActivity extends BaseActivity {
    public final int tabSelectedColor = ResourceUtils.getColor(R.color.white);
    public final int tabUnselectedColor = ResourceUtils.getColor(R.color.white_alpha80);
    /**
     * Created in onCreate, paused in onPause and released in onDestroy; the null checks guard
     * calls that come before it exists.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Kept as a field so the local tab's permission callback in selectTab can tell this fragment
     * to load local music.
     */
    public LocalMusicFragment localMusicFragment;
    /**
     * Set only when onPause really stopped running playback, so onResume restarts only what it
     * paused.
     */
    public boolean playingBeforePause;
    public TextView mTvPopular;
    public View mPopularIndicator;
    public TextView mTvLocal;
    public View mLocalIndicator;
    public ViewPager mViewPager;
    public StateImageView mBtnSearch;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_music_choose);
        // The result stream is not kept, which is why CheckResult is suppressed; a denied
        // permission closes the picker.
        DisplayUtils.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permissionResult) throws Exception {
                if (!permissionResult.granted) {
                    finish();
                }
            }
        });
        // Automatic page views are turned off so the page name is set by hand here and on each tab
        // switch in selectTab.
        Kanas.get().disableAutoPageView();
        Kanas.get().setCurrentPage("MUSIC");
        // Must run before selectTab, because selectTab dereferences the header views that the
        // generated binding assigns.
        ButterKnife.bind(this);
        // Styles the popular header at once, before the pager has an adapter or fires any page
        // event.
        this.selectTab(0);
        this.mediaPlayer = new MediaPlayer();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new PopularTabHostFragment());
        localMusicFragment = new LocalMusicFragment();
        fragmentList.add(localMusicFragment);

        // In right-to-left layout, reversing puts the local fragment at pager index 0 so the tabs
        // read in mirrored order; tabToPage compensates for this.
        if (RtlUtils.isRtl()) {
            Collections.reverse(fragmentList);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(), fragmentList);
        this.mViewPager.setAdapter(adapter);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener receives a pager index and converts it back to a tab index; for
                // example, in right-to-left layout page 0 becomes tab 1 (local).
                selectTab(tabToPage(position));
                // Tells subscribers that the tab changed; LocalMusicChooseAdapter reacts by
                // stopping its preview playback.
                EventBus.getDefault().post(new TabChangedEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the popular tab in both layout directions; in right-to-left layout that is page
        // 1.
        this.mViewPager.setCurrentItem(tabToPage(0));
    }

    // Maps between tab index (0 popular, 1 local) and pager index; the mapping is its own inverse.
    private int tabToPage(int index) {
        // With two pages, 1 - index swaps 0 and 1; in left-to-right layout the index passes
        // through unchanged.
        return RtlUtils.isRtl() ? 1 - index : index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playingBeforePause = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after use, so a later resume without a paused-playback pause does
        // not restart the player.
        if (this.playingBeforePause) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
            }

            this.playingBeforePause = false;
        }

    }

    @SuppressLint("CheckResult")
    public void selectTab(int position) {
        this.mTvPopular.setTextColor(position == 0 ? tabSelectedColor : tabUnselectedColor);
        this.mTvLocal.setTextColor(position == 1 ? tabSelectedColor : tabUnselectedColor);
        this.mPopularIndicator.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        this.mLocalIndicator.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // Every visit to the local tab requests storage permission again, and the callback asks
        // the local fragment to load its music once the request completes.
        if (position == 1) {
            (new RxPermissions(this))
                    .request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (localMusicFragment != null) {
                                localMusicFragment.loadLocalMusic();
                            }

                        }
                    });
            Kanas.get().setCurrentPage("MUSIC_LOCAL");
        } else {
            Kanas.get().setCurrentPage("MUSIC");
        }

    }

    /**
     * Called from the header click in the binding; the listener's onPageSelected then restyles the
     * tabs.
     */
    public void popularClick() {
        this.mViewPager.setCurrentItem(tabToPage(0));
    }

    public void localClick() {
        this.mViewPager.setCurrentItem(tabToPage(1));
        Analytics.logEvent("LocalMusicTab", (Map)null);
    }

    public void onSearchClick() {
        EffectStats.logSearchClick();
        // The request code must match the check in onActivityResult.
        this.startActivityForResult(new Intent(this, SearchMusicActivity.class), 10010);
    }

    public void backClick() {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search closes the picker, handing the search's data to the caller; a
        // cancelled search leaves the picker open.
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK, data);
            this.finish();
        }

    }
}
