/*
 * Builds the screen in onCreate: the optional layout from s() goes first, then the YodaWebView
 * goes into that layout's root view group (or the content frame when there is none) and is
 * attached to a new Controller before the launch URL loads. Pause, stop and destroy are emitted
 * before the superclass call, while start and resume are emitted after it.
 */
package com.kwai.yoda.v2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.kwai.yoda.YodaWebView;

import app.core.hybrid.entity.LaunchModel;
import app.hybrid.manager.SecurityPolicy;
import e.a.a0.webview.JsEmitter;
import e.a.a0.webview.ManagerProvider;
import e.a.a0.webview.WebClientFactory;
import e.a.a0.webview.WebViewDelegate;

/**
 * Stands in for the Yoda SDK's web page screen. It shows the layout s() names, puts a YodaWebView
 * in it, attaches the view to this screen's controller, and loads the launch model's URL (intent
 * extra "model"). The screen's lifecycle reaches the view as "resume", "pause", "start", "stop",
 * "destroy".
 */
public class YodaWebViewActivity extends AppCompatActivity {

    /** What the web view asks of its screen. */
    public class Controller implements WebViewDelegate {
        public YodaWebView webView;
        public final JsEmitter lifeCycler = new JsEmitter();

        @NonNull
        @Override
        public LifeCycleEmitter getLifeCycler() {
            return lifeCycler;
        }

        @Override
        public WebViewClient getWebViewClient() {
            return WebClientFactory.createWebViewClient(this);
        }

        @Override
        public WebChromeClient getChromeClient() {
            return WebClientFactory.createChromeClient(this);
        }

        @Override
        public LaunchModel getLaunchModel() {
            Bundle extras = getIntent().getExtras();
            return extras != null ? (LaunchModel) extras.get("model") : null;
        }

        @Override
        public ManagerProvider getManagerProvider() {
            return null;
        }

        @Override
        public SecurityPolicy createPolicyChecker() {
            return null;
        }

        @Override
        public int getTitleBarHeight() {
            return 0;
        }
    }

    public Controller yodaController;

    /** The layout the screen shows; 0 for none. */
    public int s() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (s() != 0) {
            setContentView(s());
        }
        yodaController = new Controller();
        YodaWebView webView = new YodaWebView(this);
        yodaController.webView = webView;
        ViewGroup content = findViewById(android.R.id.content);
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : content;
        parent.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.attach(yodaController);
        LaunchModel model = yodaController.getLaunchModel();
        if (model != null && model.getUrl() != null) {
            webView.loadUrl(model.getUrl());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        yodaController.lifeCycler.onNext("start");
    }

    @Override
    protected void onResume() {
        super.onResume();
        yodaController.lifeCycler.onNext("resume");
    }

    @Override
    protected void onPause() {
        yodaController.lifeCycler.onNext("pause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        yodaController.lifeCycler.onNext("stop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        yodaController.lifeCycler.onNext("destroy");
        super.onDestroy();
    }
}
