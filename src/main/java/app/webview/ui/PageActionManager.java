/*
 * Handles page-level actions for a web view hosted in an Activity: going back or closing,
 * swipe-back gestures, pull-to-refresh and delivery of chosen files. The constructor attaches
 * swipe-back and sets up the refresh layout, which stays disabled until handleModel enables it
 * from a behaviour config. handleUri runs its actions on the UI thread and finishes the Activity
 * when there is no history to go back to. handleUris feeds whichever pending file callback field
 * is set and then clears it.
 */
package app.webview.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.logger.ResultType;

import app.sdk.webview.R;
import app.core.hybrid.entity.BehaviorConfig;
import app.sdk.webview.swipe.SwipeBackHelper;
import app.sdk.webview.event.EventDispatcher;
import e.a.a0.text.YodaLog;
import e.a.a0.webview.LaunchHandler;
import app.util2.MainThread;
import app.web.util.YodaUtils;

public class PageActionManager extends LaunchHandler {
    public YodaBaseWebView webView;
    public Activity activity;
    /**
     * Set as the obj of every delayed stop-refresh message posted to MainThread.handler, so all
     * those messages carry this one shared token.
     */
    public Object refreshLock = new Object();
    /**
     * handleUris serves only one of these two callbacks per call, and the array form wins when
     * both are set.
     */
    public ValueCallback<Uri[]> filePathCallbacks;
    public ValueCallback<Uri> fileCallback;
    /**
     * webView手势返回
     */
    public SwipeBackHelper swipeBackHelper;
    public SwipeRefreshLayout refreshLayout;

    public PageActionManager(Activity activity, YodaBaseWebView webView) {
        this.activity = activity;
        this.webView = webView;
        swipeBackHelper = new SwipeBackHelper(this.activity);
        swipeBackHelper.attachToActivity(this.activity);
        this.webView.requestFocus(View.FOCUS_DOWN);

        refreshLayout = activity.findViewById(R.id.yoda_refresh_layout);
        if (refreshLayout != null) {
            // A pull sends a "page-pull-down" event with an empty payload to the page. The spinner
            // then stops after 5000 ms, whatever the page does.
            refreshLayout.setOnRefreshListener(() -> {
                EventDispatcher.getInstance().dispatchEvent(this.webView, "page-pull-down", "");
                Runnable runnable = () -> refreshLayout.setRefreshing(false);
                Message message = Message.obtain(MainThread.handler, runnable);
                message.obj = refreshLock;
                MainThread.handler.sendMessageDelayed(message, 5000);
            });
            refreshLayout.setEnabled(false);
            refreshLayout.setNestedScrollingEnabled(true);
            // Reports that the child can scroll up whenever the web view is scrolled down, so a
            // pull only starts a refresh at scrollY 0.
            refreshLayout.setOnChildScrollUpCallback((parent, child)
                    -> PageActionManager.this.webView.getScrollY() > 0);
        }
    }

    public void resetStatusBar() {
        // Leaves fullscreen only when the page's runtime status bar state is "none".
        if (webView != null && "none".equals(webView.getRunTimeState().statusBarState)) {
            YodaUtils.setFullscreen(activity.getWindow(), false);
        }
    }

    @Override
    public void handleUri(String url) {
        // Any action that arrives before the page has finished loading is first reported as a user
        // cancel. This includes values the switch below ignores.
        if (webView != null && !webView.isPageLoadFinished()) {
            YodaUtils.reportRadarEvent(webView, ResultType.USER_CANCEL, 0, null);
        }
        switch (url) {
            case "backOrClose":
                MainThread.runOnUiThread(() -> {
                    // backOrClose goes back one history entry when it can. With no history it
                    // behaves like close.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        resetStatusBar();
                        activity.finish();
                    }
                });
                break;
            case "close":
                MainThread.runOnUiThread(() -> {
                    resetStatusBar();
                    activity.finish();
                });
                break;
            default:
                break;
        }
    }

    /**
     * 处理手势返回
     *
     * @param model mode值为 none 禁止手势返回 default为开启手势返回
     */
    public void setSwipeBackMode(String model) {
        // A null model throws NullPointerException from the string switch. Values other than
        // "none" and "default" leave the current setting unchanged.
        switch (model) {
            case "none":
                swipeBackHelper.setSwipeBackEnable(false);
                break;
            case "default":
                swipeBackHelper.setSwipeBackEnable(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleModel(BehaviorConfig behaviorConfig) {
        if (refreshLayout == null) {
            return;
        }
        // Only the exact behaviour "enable" turns pulling on; any other value disables it and
        // skips the distances. A threshold in dp sets both the slingshot and trigger distances, so
        // 80 gives dpToPx(80) for each. A threshold of 0 gives a slingshot of 0 and a 65 dp
        // trigger.
        refreshLayout.setEnabled("enable".equals(behaviorConfig.mBehavior));
        if (refreshLayout.isEnabled()) {
            if (behaviorConfig.mThreshold != 0) {
                refreshLayout.setSlingshotDistance(YodaUtils.dpToPx(activity, behaviorConfig.mThreshold));
                refreshLayout.setDistanceToTriggerSync(YodaUtils.dpToPx(activity, behaviorConfig.mThreshold));
            } else {
                refreshLayout.setSlingshotDistance(0);
                refreshLayout.setDistanceToTriggerSync(YodaUtils.dpToPx(activity, 65));
            }
        }
    }

    @Override
    public void handleUris(Uri... uris) {
        // With neither callback pending, the URIs are dropped after logging. Each callback is
        // cleared after one delivery, so a second call without a new callback ends up in this
        // branch.
        if (fileCallback == null && filePathCallbacks == null) {
            YodaLog.logError("DefaultPageActionManager", "on file Choosed but callback is null.");
            return;
        }
        if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(uris);
            filePathCallbacks = null;
        } else {
            // The single-URI callback gets the first URI, or null when the array is null or empty.
            fileCallback.onReceiveValue(uris == null || uris.length == 0 ? null : uris[0]);
            fileCallback = null;
        }
    }
}
