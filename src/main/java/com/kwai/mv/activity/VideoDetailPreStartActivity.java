/*
 * Resolves a feed id from the launch Uri, fetches that feed item and opens its video detail
 * screen, closing itself in every case. A missing or zero id finishes the activity at once.
 * Otherwise the request maps the response to its first item and moves to the main scheduler. A
 * doFinally step finishes the activity after success, error or disposal. The subscription is kept
 * so onDestroy can cancel a request that is still pending.
 */
package com.kwai.mv.activity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;

import app.model.FeedItem;
import com.kwai.mv.api.service.FeedService;
import com.kwai.mv.api.response.FeedResponse;
import app.net.retrofit.RxSchedulers;
import app.mv.util.DetailConfig;
import com.kwai.mv.helper.DisplayUtils;
import app.common.util.RtlUtils;
import app.BaseActivity;

public class VideoDetailPreStartActivity extends BaseActivity {
    public Disposable disposable;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = this.getIntent().getData();
        // The default of 0 means an absent parameter is treated the same as an invalid one, as the
        // next check shows.
        long feedId = RtlUtils.getLongParam(uri, "feedId", 0L);
        if (feedId == 0L) {
            this.finish();
        } else {
            this.disposable = FeedService.getInstance().getFeedById(String.valueOf(feedId)).map(new Function<FeedResponse, FeedItem>() {
                @Override
                public FeedItem apply(FeedResponse feedResponse) throws Exception {
                    // Only the first item of the response is used.
                    return (FeedItem) feedResponse.getItems().get(0);
                }
            }).observeOn(RxSchedulers.mainScheduler).doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            }).subscribe(new Consumer<FeedItem>() {
                @Override
                public void accept(FeedItem feedItem) throws Exception {
                    // Opens the detail screen from this activity with the PUSH config; the
                    // doFinally step then closes this activity.
                    DisplayUtils.openVideoDetail(VideoDetailPreStartActivity.this, feedItem, DetailConfig.PUSH, 1);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request that is still in flight if the activity is destroyed before a response
        // arrives.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }
}
