package com.kwai.yoda.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stands in for the Yoda SDK's chrome client: shows load progress on the Yoda web view and puts the
 * page-side half of the JS bridge into the page (window.__yodaBridgeCallback__ and
 * window.yoda.invoke(namespace, command, params) returning a Promise).
 */
public class YodaWebChromeClient extends WebChromeClient {
    private static final String BRIDGE_SCRIPT = "(function(){if(window.yoda&&window.yoda.invoke)return;"
            + "var cbs={},n=0;"
            + "window.__yodaBridgeCallback__=function(id,r){var f=cbs[id];if(f){delete cbs[id];"
            + "try{r=JSON.parse(r)}catch(e){}f(r)}};"
            + "window.yoda=window.yoda||{};"
            + "window.yoda.invoke=function(ns,cmd,p){return new Promise(function(res){var id='cb'+(++n);"
            + "cbs[id]=res;__yodaBridge__.invoke(ns,cmd,typeof p==='string'?p:JSON.stringify(p||{}),id)})};"
            + "})()";

    public final YodaBaseWebView mWebView;
    private boolean mJsBridgeInjected;

    public YodaWebChromeClient(YodaBaseWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mWebView.setProgress(newProgress);
        mWebView.setProgressVisibility(newProgress >= 100 ? WebView.INVISIBLE : WebView.VISIBLE);
        if (newProgress >= 100) {
            mWebView.setPageLoadFinished(true);
        }
        super.onProgressChanged(view, newProgress);
    }

    public boolean isJsBridgeInjected() {
        return mJsBridgeInjected;
    }

    public void injectJsBridge() {
        mWebView.evaluateJavascript(BRIDGE_SCRIPT + ";!!(window.yoda&&window.yoda.invoke)",
                value -> mJsBridgeInjected = "true".equals(value));
    }
}
