/*
 * Final class of static methods that each take a WebViewDelegate and return a WebViewClient or
 * WebChromeClient.
 */
package e.a.a0.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public final class WebClientFactory {

    public static WebViewClient createWebViewClient(WebViewDelegate delegate) {
        return null;
    }

    public static WebChromeClient createChromeClient(WebViewDelegate delegate) {
        return null;
    }
}
