package e.a.a0.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaWebChromeClient;

import app.hybrid.manager.SecurityPolicy;

/**
 * The Yoda web view's page client. It keeps the page's current URL, and when a page starts it
 * checks the URL against the security policy and writes the bridge cookies for it; when the page
 * finishes it puts the page-side half of the JS bridge in. http(s) links load in the view; other
 * schemes open the app that handles them.
 */
public class YodaWebViewClient extends WebViewClient {
    public final YodaBaseWebView mWebView;
    public String mCurrentUrl;

    public YodaWebViewClient(YodaBaseWebView webView) {
        mWebView = webView;
    }

    public String getUrl() {
        return mCurrentUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app handles the link: it is dropped
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mCurrentUrl = url;
        mWebView.setPageLoadFinished(false);
        SecurityPolicy policy = mWebView.getSecurityPolicyChecker();
        if (policy != null) {
            policy.checkUrl(url);
        }
        mWebView.injectCookie(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mCurrentUrl = url;
        mWebView.setPageLoadFinished(true);
        WebChromeClient chromeClient = mWebView.getWebChromeClient();
        if (chromeClient instanceof YodaWebChromeClient) {
            ((YodaWebChromeClient) chromeClient).injectJsBridge();
        }
        super.onPageFinished(view, url);
    }
}
