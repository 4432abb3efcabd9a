package com.kwai.yoda.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Yoda SDK's JS bridge object, added to the page as "__yodaBridge__". A page calls
 * invoke(namespace, command, params, callbackId); the handler registered under that pair runs on
 * the main thread and answers through callback(), which calls the page's
 * window.__yodaBridgeCallback__(callbackId, result).
 */
public class YodaJavascriptBridge {

    /** A handler the app registers for one namespace/command pair. */
    public interface Function {
        void handler(String namespace, String command, String params, String callbackId) throws Exception;
    }

    private final YodaBaseWebView mWebView;
    private final Map<String, Function> mFunctions = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public YodaJavascriptBridge(YodaBaseWebView webView) {
        mWebView = webView;
    }

    /** Registers a handler; a later one for the same pair replaces the earlier. */
    public void a(String namespace, String command, Function function) {
        mFunctions.put(namespace + "." + command, function);
    }

    /** The "namespace.command" names registered. */
    public java.util.Set<String> getFunctionNames() {
        return new java.util.TreeSet<>(mFunctions.keySet());
    }

    public Function getFunction(String namespace, String command) {
        return mFunctions.get(namespace + "." + command);
    }

    @JavascriptInterface
    public void invoke(final String namespace, final String command, final String params, final String callbackId) {
        mMainHandler.post(() -> {
            Function function = getFunction(namespace, command);
            if (function == null) {
                callback(callbackId, error(125004, "no handler for " + namespace + "." + command));
                return;
            }
            try {
                function.handler(namespace, command, params, callbackId);
            } catch (Exception e) {
                callback(callbackId, error(125002, String.valueOf(e.getMessage())));
            }
        });
    }

    /** Hands a handler's JSON result back to the page. */
    public void callback(String callbackId, String result) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        String script = "window.__yodaBridgeCallback__ && window.__yodaBridgeCallback__("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ")";
        mMainHandler.post(() -> mWebView.evaluateJavascript(script, null));
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("result", code).put("message", message).toString();
        } catch (Exception e) {
            return "{\"result\":" + code + "}";
        }
    }
}
