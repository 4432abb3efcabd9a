package lib.core.hybrid.function;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaJavascriptBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge function of the Yoda web view. Pages pass parameters as JSON text; the answer is a JSON
 * object with "result" 1 on success, or an error code (125002 failed, 125006 bad parameters, 125008
 * not available here) and "message".
 */
public abstract class BaseFunction implements YodaJavascriptBridge.Function {
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = 125002;
    public static final int RESULT_BAD_PARAMS = 125006;
    public static final int RESULT_UNAVAILABLE = 125008;

    protected final YodaBaseWebView mWebView;

    public BaseFunction(YodaBaseWebView webView) {
        mWebView = webView;
    }

    /** The parameters as a JSON object; empty for no or malformed parameters. */
    protected static JSONObject params(String params) {
        if (params == null || params.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    protected void success(String callbackId, JSONObject data) throws JSONException {
        JSONObject result = data != null ? data : new JSONObject();
        result.put("result", RESULT_OK);
        mWebView.getJavascriptBridge().callback(callbackId, result.toString());
    }

    protected void success(String callbackId) throws JSONException {
        success(callbackId, null);
    }

    protected void fail(String callbackId, int code, String message) throws JSONException {
        JSONObject result = new JSONObject().put("result", code).put("message", message);
        mWebView.getJavascriptBridge().callback(callbackId, result.toString());
    }

    /** The screen showing the page, or null. */
    protected Activity activity() {
        Context context = mWebView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
