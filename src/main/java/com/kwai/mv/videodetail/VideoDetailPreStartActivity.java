/*
 * Serves as a hand-off screen for a link that carries a feedId query value: it loads that feed's
 * videos and opens the first one in the video detail screen, then closes once the user comes back.
 * Which path it takes is decided in onCreate: a valid intent with the feature flag on loads
 * through a PageList from the home router, and anything else fetches the list once through
 * ApiClient. useNewFlow and pageLoader, set in onCreate, are read again in onActivityResult to
 * pick a home screen to route to. onResume and onDestroy close the screen and release the pending
 * load.
 */
package com.kwai.mv.videodetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import e.client.app.common.FeatureFlag;
import e.client.app.common.FeatureFlagReader;
import e.client.app.common.item.VideoItem;
import app.common.util.AppUtils;
import app.common.util.VideoDetailLauncher;
import app.feed.hot.BaseFeedPageList;
import app.model.VideoModel;
import app.mv.util.DetailConfig;
import app.net.retrofit.RxSchedulers;
import app.resources2.HomeRouter;
import app.resources2.HomeRouterImpl;
import app.web.util.YodaUtils;
import app.net.api.ApiClient;
import app.base.core.fragment.recycler.paging.PageList;

import e.client.app.intent.IntentChecker;
import e.client.app.intent.IntentCheckerImpl;
import plugin.core.RouterService;
import app.service.ServiceLocator;

import java.io.Serializable;

public class VideoDetailPreStartActivity extends com.trello.rxlifecycle3.components.support.RxAppCompatActivity {
    /**
     * Stays true until the first onResume, which comes right after onCreate; any later resume
     * means the user returned from the opened screen.
     */
    public boolean firstResume = true;
    /**
     * Set only on the ApiClient path, and disposed in onDestroy so its callbacks stop once the
     * activity is gone.
     */
    public io.reactivex.disposables.Disposable loadDisposable;
    /**
     * Set only on the PageList path; it is handed to the home router in onActivityResult and
     * nulled in onDestroy.
     */
    public PageList pageLoader;
    /**
     * Holds the intent check from onCreate; it gates all routing in onActivityResult and is
     * forwarded to openVideoEdit.
     */
    public boolean useNewFlow;

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the ApiClient path a returning result carries no routing, so the screen just closes.
        if (!this.useNewFlow) {
            finish();
            return;
        }
        // Only request code 100 with RESULT_OK goes on to a home screen. Any other pair falls
        // through to finish().
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The feature flag is read again here, at result time, and a home-with-model start
            // also needs the loaded PageList and a result Intent.
            if (this.pageLoader != null
                    && data != null
                    && ((FeatureFlagReader) ServiceLocator.get(FeatureFlag.class)).isEnabled()) {
                Serializable serializableExtra = data.getSerializableExtra("RESULT_KEY_CURRENT_MODEL");
                if (serializableExtra instanceof VideoModel) {
                    RouterService routerService = ServiceLocator.get(HomeRouter.class);
                    VideoModel videoModel = (VideoModel) serializableExtra;
                    PageList pageList = this.pageLoader;
                    DetailConfig detailConfig = DetailConfig.VIDEO_DETAIL;
                    ((HomeRouterImpl) routerService)
                            .startHomeWithModel(
                                    this,
                                    videoModel,
                                    pageList,
                                    detailConfig);
                }
                // The activity is left open here; onResume closes it when the user comes back.
                return;
            }
            // Without a loader, result data or flag, the home router starts from the feed instead
            // of a model.
            RouterService routerService = ServiceLocator.get(HomeRouter.class);
            DetailConfig detailConfig = DetailConfig.VIDEO_DETAIL;
            ((HomeRouterImpl) routerService)
                    .startFeedFromSource(this, detailConfig);
        }
        finish();
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A feedId missing from the URI yields the default 0, and there is then nothing to load.
        long feedId = YodaUtils.getQueryLong(getIntent().getData(), "feedId", 0L);
        if (feedId == 0L) {
            finish();
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onCreate: feedId = ");
        stringBuilder.append(feedId);
        String output = stringBuilder.toString();
        // Reading the check into a field lets the listener and onActivityResult see the same
        // decision later.
        boolean valid = ((IntentCheckerImpl) ServiceLocator.get(IntentChecker.class)).isValidIntent(getIntent());
        this.useNewFlow = valid;
        if (valid && ((FeatureFlagReader) ServiceLocator.get(FeatureFlag.class)).isEnabled()) {
            PageList pageList = ((HomeRouterImpl) ServiceLocator.get(HomeRouter.class))
                    .createPageList(String.valueOf(feedId));
            this.pageLoader = pageList;
            // Both terminal callbacks remove this listener, so only the first load outcome acts on
            // the screen.
            pageList.addListener(new PageList.Listener() {
                @Override
                public void onStartLoading(boolean firstPage, boolean fromCache) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("onStartLoading() called with: firstPage = [");
                    stringBuilder.append(firstPage);
                    stringBuilder.append("], isCache = [");
                    stringBuilder.append(fromCache);
                    stringBuilder.append("]");
                    stringBuilder.toString();
                }

                @Override
                public void onSuccess(boolean firstPage, boolean fromCache) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("onSuccess() called with: firstPage = [");
                    stringBuilder.append(firstPage);
                    stringBuilder.append("], isCache = [");
                    stringBuilder.append(fromCache);
                    stringBuilder.append("]");
                    stringBuilder.toString();
                    pageList.removeListener(this);
                    // Skips opening a screen if the activity is already closing by the time the
                    // page arrives.
                    if (!VideoDetailPreStartActivity.this.isFinishing()) {
                        if (AppUtils.isEmptyObject(pageList.getItems())) {
                            VideoDetailPreStartActivity.this.finish();
                        } else {
                            // The whole page list travels with the first item, cast to
                            // BaseFeedPageList, so the created list must be of that type; request
                            // code 112 is used.
                            VideoDetailLauncher.openVideoEdit(
                                    VideoDetailPreStartActivity.this,
                                    (VideoModel) pageList.getItems().get(0),
                                    DetailConfig.PUSH,
                                    (BaseFeedPageList) pageList,
                                    112,
                                    VideoDetailPreStartActivity.this.useNewFlow);
                        }
                    }
                }

                @Override
                public void onError(boolean firstPage, Throwable error) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("onError() called with: firstPage = [");
                    stringBuilder.append(firstPage);
                    stringBuilder.append("], error = [");
                    stringBuilder.append(error);
                    stringBuilder.append("]");
                    stringBuilder.toString();
                    // On failure the listener detaches and the screen closes, since nothing was
                    // opened.
                    pageList.removeListener(this);
                    if (!VideoDetailPreStartActivity.this.isFinishing()) {
                        VideoDetailPreStartActivity.this.finish();
                    }
                }
            });
            // The listener is attached before load() so the first page's callbacks reach it.
            this.pageLoader.load();
            return;
        }
        // If the response has no items, get(0) throws inside map, the error goes to the second
        // subscriber, and the screen finishes.
        this.loadDisposable = ApiClient.getInstance().getVideoList(String.valueOf(feedId))
                .map(response -> response.getItems().get(0))
                .observeOn(RxSchedulers.MAIN)
                .subscribe(videoModel -> VideoDetailLauncher.openVideoEdit(
                                this,
                                videoModel,
                                DetailConfig.PUSH,
                                new VideoItem(videoModel),
                                112,
                                false),
                        error -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        io.reactivex.disposables.Disposable disposable = this.loadDisposable;
        // Disposes only a subscription that is still live.
        if (disposable != null && !disposable.isDisposed()) {
            this.loadDisposable.dispose();
        }
        this.pageLoader = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume after onCreate keeps the screen; the next one, after the detail screen
        // returns, closes it.
        if (!this.firstResume) {
            finish();
        }
        this.firstResume = false;
    }
}
