package com.kwai.yoda.bridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

import app.core.hybrid.entity.LaunchModel;
import app.hybrid.manager.SecurityPolicy;
import app.precache.AjaxHelper;
import e.a.a0.bridge.YodaWebViewClient;
import e.a.a0.webview.ManagerProvider;
import e.a.a0.webview.WebViewDelegate;
import lib.core.hybrid.model.RunTimeState;

/**
 * Stands in for the Yoda SDK's base web view: a plain android.webkit.WebView that holds the page's
 * launch model, managers, run-time state and security checker, and the JS bridge the page calls.
 * YodaWebView fills in the behaviour.
 */
public abstract class YodaBaseWebView extends WebView {

    /** Flags about how this view was obtained, reported with the page load. */
    public static class LoadEventLogger {
        /** created afresh rather than taken from the pool */
        public boolean e;
        /** taken from a pre-warmed pool entry */
        public boolean f;
        /** the web-view pool was on */
        public boolean g;
        /** when a screen asked for the view (elapsed-realtime ms) */
        public long invokeTime;
        /** when a pooled view was made ready for that screen (elapsed-realtime ms) */
        public long initTime;
    }

    public final YodaJavascriptBridge mJavascriptBridge = new YodaJavascriptBridge(this);
    public SecurityPolicy mSecurityPolicyChecker;
    private LaunchModel mLaunchModel;
    private ManagerProvider mManagerProvider;
    private final RunTimeState mRunTimeState = new RunTimeState();
    private final LoadEventLogger mLoadEventLogger = new LoadEventLogger();
    private String mLoadUrl;
    private boolean mPageLoadFinished;
    private AjaxHelper mAjaxHelper;

    public YodaBaseWebView(Context context) {
        super(context);
    }

    public YodaBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YodaBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void attach(WebViewDelegate controller);

    public abstract SecurityPolicy createPolicyChecker();

    public abstract void setWebSettings(WebSettings webSettings);

    public abstract String getCurrentUrl();

    public abstract void setCurrentUrl(String url);

    public abstract void setProgress(int progress);

    public abstract void setProgressVisibility(int visibility);

    public abstract YodaWebChromeClient getYodaWebChromeClient();

    public abstract YodaWebViewClient getYodaWebViewClient();

    /** Creates the loading bar; it runs each time a launch model is set. */
    public abstract void initLoadingProgressbar();

    /** Writes the bridge's cookies for the URL before its page loads. */
    public abstract void injectCookie(String url);

    public void addSystemFunction(String namespace, String command, YodaJavascriptBridge.Function function) {
        mJavascriptBridge.a(namespace, command, function);
    }

    public YodaJavascriptBridge getJavascriptBridge() {
        return mJavascriptBridge;
    }

    @Override
    public void loadUrl(String url) {
        mLoadUrl = url;
        mPageLoadFinished = false;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mLoadUrl = url;
        mPageLoadFinished = false;
        super.loadUrl(url, additionalHttpHeaders);
    }

    public String getLoadUrl() {
        return mLoadUrl;
    }

    public boolean isPageLoadFinished() {
        return mPageLoadFinished;
    }

    public void setPageLoadFinished(boolean finished) {
        mPageLoadFinished = finished;
    }

    public LaunchModel getLaunchModel() {
        return mLaunchModel;
    }

    public void setLaunchModel(LaunchModel launchModel) {
        mLaunchModel = launchModel;
        initLoadingProgressbar();
    }

    public ManagerProvider getManagerProvider() {
        return mManagerProvider;
    }

    public void setManagerProvider(ManagerProvider managerProvider) {
        mManagerProvider = managerProvider;
    }

    public RunTimeState getRunTimeState() {
        return mRunTimeState;
    }

    public SecurityPolicy getSecurityPolicyChecker() {
        return mSecurityPolicyChecker;
    }

    /** The page's XHR bodies for the proxy; made on first use. */
    public synchronized AjaxHelper acquireAjaxHelper() {
        if (mAjaxHelper == null) {
            mAjaxHelper = new AjaxHelper();
        }
        return mAjaxHelper;
    }

    public void logInvokeTime(long time) {
        mLoadEventLogger.invokeTime = time;
    }

    public void logInitTime() {
        mLoadEventLogger.initTime = android.os.SystemClock.elapsedRealtime();
    }

    public LoadEventLogger getLoadEventLogger() {
        return mLoadEventLogger;
    }
}
