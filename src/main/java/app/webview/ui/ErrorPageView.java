/*
 * Switches a page between its web view and an error layout found under the root view. It also
 * wires the layout's retry button to bring the web view back and reload it.
 */
package app.webview.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.kwai.yoda.bridge.YodaBaseWebView;

import app.sdk.webview.R;
import e.a.a0.webview.PageManager;

public class ErrorPageView implements PageManager {
    public final View rootView;
    public ProgressDialog progressDialog;
    public YodaBaseWebView webView;
    public View errorLayout;

    public ErrorPageView(View rootView, YodaBaseWebView mWebView) {
        this.rootView = rootView;
        this.errorLayout = rootView.findViewById(R.id.error_layout);
        this.webView = mWebView;
        // A retry hides the error layout and shows the web view before the reload, so the page is
        // visible while it loads again.
        errorLayout.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新一下
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                webView.reload();
            }
        });
    }

    /**
     * Does the same visibility swap as the retry button but without reloading. Each view is
     * skipped if it is null.
     */
    public void showWebView() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }
}
