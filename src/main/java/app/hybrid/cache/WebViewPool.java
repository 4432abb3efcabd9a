/*
 * Hands out web views for activities. When the pool is enabled in the bridge config it reuses a
 * pooled view; otherwise it builds one through a replaceable factory. The pool holds soft
 * references, so idle views may be cleared by the garbage collector, and acquireWebView drains
 * cleared entries until it finds a live one. A reused view is rebound to the requesting activity
 * by swapping the base of its MutableContextWrapper, which is why the default factory wraps its
 * context that way. Each result is tagged on its load event logger with where it came from.
 */
package app.hybrid.cache;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.bridge.YodaBaseWebView;

import e.a.a0.text.YodaLog;
import app.web.util.YodaUtils;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WebViewPool {

    public static final class Holder {

        public static final WebViewPool instance = new WebViewPool();

    }

    /**
     * Entries are removed as they are polled, and a cleared reference is dropped rather than put
     * back.
     */
    public final Queue<SoftReference<YodaBaseWebView>> viewPool = new ConcurrentLinkedQueue<>();
    /**
     * Any factory set here must return views whose context is a MutableContextWrapper, because
     * acquireWebView casts a pooled view's context to that type.
     */
    public WebViewFactory viewFactory = FACTORY;

    public static final WebViewFactory FACTORY = new WebViewFactory() {

        @Override
        public YodaBaseWebView create(Context context) {
            // On Android 5.0 - 5.1 the view is built on a fresh configuration context.
            final Context proxyContext;
            final int sdkVersionInt = Build.VERSION.SDK_INT;
            if (sdkVersionInt >= Build.VERSION_CODES.LOLLIPOP && sdkVersionInt < Build.VERSION_CODES.M) {
                proxyContext = context.createConfigurationContext(new Configuration());
            } else {
                proxyContext = context;
            }

            // The mutable wrapper is what lets acquireWebView later point a pooled view at a
            // different activity.
            return new YodaWebView(new MutableContextWrapper(proxyContext));
        }
    };


    public static WebViewPool getInstance() {
        return Holder.instance;
    }

    public YodaBaseWebView acquireWebView(@NonNull Activity activity) {
        YodaBaseWebView webView = null;

        BridgeInitConfig config = YodaBridge.get().getConfig();

        boolean isUsePool = config != null && config.isWebViewPoolEnable();

        boolean isPreWarmed = false;
        boolean isCreated = false;

        if (isUsePool) {
            while (!viewPool.isEmpty()) {
                // poll can still return null if another thread empties the queue after the isEmpty
                // check.
                Reference<YodaBaseWebView> ref = viewPool.poll();

                if (ref != null) {
                    // Set as soon as any reference is taken, even one already cleared. For
                    // example, a pool holding only a cleared reference yields a new view with e
                    // false and f true.
                    isPreWarmed = true;
                    webView = ref.get();
                    if (webView != null) {
                        break;
                    }

                }
            }
        }

        long invokeTime = SystemClock.elapsedRealtime();
        if (webView == null) {
            webView = viewFactory.create(activity);
            webView.logInvokeTime(invokeTime);
            YodaLog.logSuccess(WebViewPool.class.getSimpleName(), "acquireWebView by new()");
            isCreated = true;
        } else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(YodaUtils.wrapContext(activity));
            webView.logInvokeTime(invokeTime);
            webView.logInitTime();
            YodaLog.logSuccess(WebViewPool.class.getSimpleName(), "acquireWebView in pool");
        }

        // e: the view came from the pool, f: a pooled reference was polled, g: the pool is enabled
        webView.getLoadEventLogger().e = !isCreated;
        webView.getLoadEventLogger().f = isPreWarmed;
        webView.getLoadEventLogger().g = isUsePool;
        return webView;
    }

    public interface WebViewFactory {

        YodaBaseWebView create(Context context);

    }
}
