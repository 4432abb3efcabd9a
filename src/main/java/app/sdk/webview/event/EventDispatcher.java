package app.sdk.webview.event;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Native events for pages (pause, resume, pull-down, top-bar button clicks, pre-fetched data...).
 * A page asks for an event type through the bridge's event.addEventListener; an event of a type
 * the page listens for reaches it as window.dispatchEvent(new CustomEvent(type, {detail: data}))
 * on the main thread, data being the event's JSON (or text).
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Map<WebView, Set<String>> mListeners = new WeakHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(WebView webView, String type) {
        Set<String> types = mListeners.get(webView);
        if (types == null) {
            types = new HashSet<>();
            mListeners.put(webView, types);
        }
        types.add(type);
    }

    public synchronized void removeListener(WebView webView, String type) {
        Set<String> types = mListeners.get(webView);
        if (types != null) {
            types.remove(type);
        }
    }

    public synchronized boolean hasListener(WebView webView, String type) {
        Set<String> types = mListeners.get(webView);
        return types != null && types.contains(type);
    }

    /** Sends the event to the page when it listens for the type; otherwise it is dropped. */
    public void dispatch(final WebView webView, String type, String data) {
        if (webView == null || type == null || !hasListener(webView, type)) {
            return;
        }
        String detail = data == null || data.isEmpty() ? "null" : asJson(data);
        final String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(type)
                + ",{detail:" + detail + "}))";
        mMainHandler.post(() -> webView.evaluateJavascript(script, null));
    }

    public void dispatchEvent(WebView webView, String type, String data) {
        dispatch(webView, type, data);
    }

    /** JSON text as it is (single-quoted keys made JSON); anything else as a string. */
    private static String asJson(String data) {
        try {
            JSONTokener tokener = new JSONTokener(data);
            Object value = tokener.nextValue();
            if (tokener.nextClean() != 0) {
                return JSONObject.quote(data);
            }
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            return value instanceof Number ? JSONObject.numberToString((Number) value) : value.toString();
        } catch (Exception e) {
            return JSONObject.quote(data);
        }
    }
}
