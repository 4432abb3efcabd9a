/*
 * Shows a tabbed picker of quotes and plays back a quote's recorded clips. Tabs arrive from the
 * presenter, and each one gets a fragment: the tab with id -1 gets a QuoteListFragment, and every
 * other tab gets a QuoteItemFragment. One shared MediaPlayer plays a quote's clips in sequence. It
 * is paused in onPause and restarted in onResume through the wasPlaying flag. When the recorder
 * screen returns a quote for the CHOOSE_QUOTE request, the activity notes the quote as used,
 * reports it, and finishes with the quote under "SELECT_QUOTE".
 */
package com.kwai.mv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.braderia.gifshow.bean.Quote;
import com.braderia.gifshow.bean.RecorderItem;
import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import app.framework.base.ui.activity.AbsActivity;
import app.ui.base.view.pager.TabPagerAdapter;
import app.LayoutIds;
import app.common.util.AppUtils;
import app.watermark.report.EventReporter;
import app.mv.listener.QuoteChooseHolder;
import app.mv.listener.QuotePlayerPreparedListener;
import app.mv.listener.QuoteSelectListener;
import app.mv.listener.QuoteTabPageListener;
import app.quote.MultiTabListSource;
import app.quote.QuoteListPresenter;
import app.main.mv.quotelist.QuoteItemFragment;
import app.main.mv.quotelist.QuoteListFragment;
import app.net.error.ErrorConsumer;
import app.web.util.YodaUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuoteChooseActivity extends
        AbsActivity<MultiTabListSource> {

    /**
     * Quote taken from the "QUOTE" extra. It is handed to every fragment when the tabs arrive, and
     * clearQuote sets it to null.
     */
    public Quote quote;
    /**
     * Single player shared by all previews. playItem recreates it if it is null, and onDestroy
     * releases it and sets it to null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * True only between an onPause that paused active playback and the next onResume, which
     * restarts the player and clears the flag.
     */
    public boolean wasPlaying;

    public MultiTabHost mTabHost;

    public ViewPager mViewPager;

    @Override
    public Class<MultiTabListSource> getPresenterClass() {
        return MultiTabListSource.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_choose_quote);
        ButterKnife.bind(this);
        mTabHost.setScrollable(false);

        // bindLifecycle ties the subscription to this activity's lifecycle. Errors from createTabs
        // go to ErrorConsumer instead of building any pages.
        presenter.createTabs().compose(bindLifecycle()).subscribe(
                new Consumer<List<MultiTabHost.Tab>>() {
                    @Override
                    public void accept(List<MultiTabHost.Tab> tabs) throws Exception {
                        mTabHost.setTabs(tabs);
                        List<Fragment> fragments = new ArrayList<>();
                        for (MultiTabHost.Tab tab : tabs) {
                            // Id -1 marks the tab whose page is the list fragment with a
                            // QuoteSelectListener. onActivityResult also uses -1 to skip adding
                            // the quote to the used list.
                            if (tab.id == -1L) {
                                QuoteListFragment quoteListFragment = new QuoteListFragment();
                                quoteListFragment.quote = quote;
                                quoteListFragment.listener =
                                        new QuoteSelectListener(
                                                QuoteChooseActivity.this, tab);
                                fragments.add(quoteListFragment);
                            } else {
                                QuoteItemFragment quoteListFragment = new QuoteItemFragment();
                                quoteListFragment.setQuote(quote);
                                quoteListFragment.setTabId(tab.id);
                                quoteListFragment.setChooseHolder(
                                        new QuoteChooseHolder(QuoteChooseActivity.this,
                                                tab));
                                fragments.add(quoteListFragment);
                            }
                        }
                        // Only the fragment list is reversed, not the tabs list that was passed to
                        // the tab host and the page listener.
                        if (YodaUtils.isRtlLayout()) {
                            Collections.reverse(fragments);
                        }
                        final TabPagerAdapter adapter = new TabPagerAdapter(
                                getSupportFragmentManager(), fragments);
                        mViewPager.setAdapter(adapter);
                        mTabHost.setupWithViewPager(mViewPager);
                        mViewPager.addOnPageChangeListener(new QuoteTabPageListener(QuoteChooseActivity.this, tabs));
                        // With two or more pages the pager opens on index 1. With a single tab it
                        // stays on index 0.
                        if (tabs.size() >= 2) {
                            mViewPager.setCurrentItem(1);
                        }
                    }
                }, new ErrorConsumer());

        quote = (Quote) getIntent().getSerializableExtra("QUOTE");
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Persists the used-quote record that onActivityResult appends to before the player is
        // torn down.
        QuoteListPresenter.saveUsedQuotes();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null makes a later playItem call build a new player instead of
            // using a released one.
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            wasPlaying = true;
        }
    }

    /**
     * Plays clip `index` of the quote, and its completion listener starts `index + 1`, so starting
     * at 0 plays every clip in order. For example, with 3 clips starting at 1, it plays clips 1
     * and 2 and then stops because 3 >= 3. A null or empty clip list returns at once. `index` must
     * be in range, because the get runs outside the try.
     */
    public void playItem(final Quote quote, final int index) {
        if (AppUtils.isEmptyObject(quote.recorderItems)) {
            return;
        }
        RecorderItem item = quote.recorderItems.get(index);
        String url = item.filePath;
        MediaPlayer.OnCompletionListener completionListener =
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (AppUtils.isEmptyObject(quote.recorderItems)) {
                            return;
                        }
                        final int count = quote.recorderItems.size();
                        int i = index + 1;
                        if (i >= count) {
                            return;
                        }
                        playItem(quote, i);
                    }
                };
        try {
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            // Stopping and then resetting returns the player to its idle state so that
            // setDataSource is allowed again.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setLooping(false);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(
                    new QuotePlayerPreparedListener(this));
            mediaPlayer.setOnCompletionListener(completionListener);
            // prepareAsync returns immediately, and playback starts later through the prepared
            // listener. Exceptions from any setup step are only printed.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            if (mediaPlayer != null) mediaPlayer.start();
            wasPlaying = false;
        }
    }

    public void stop() {
        // MediaPlayer.stop throws IllegalStateException in some states, such as before prepare.
        // The try catches and prints it.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The "quote" extra comes from QuoteRecorderActivity.completeClick, carrying the
            // recorded clips.
            if (QuoteRecorderActivity.CHOOSE_QUOTE == requestCode) {
                Quote quote = (Quote) data.getSerializableExtra(
                        "quote");
                // Quotes from the -1 tab are reported and returned but not added to the used list.
                if (quote.tabId != -1L) {
                    QuoteListPresenter.addUsedQuote(quote);
                }
                EventReporter.reportQuoteSelected(quote.tabId, quote.mId);
                setResult(RESULT_OK, new Intent().putExtra(
                        "SELECT_QUOTE", quote));
                finish();
            }
        }
    }

    public void onBackClick() {
        finish();
    }

    public void clearQuote() {
        quote = null;
    }

    @Override
    public String getPageName() {
        return "QUOTE_CHOOSE";
    }
}
