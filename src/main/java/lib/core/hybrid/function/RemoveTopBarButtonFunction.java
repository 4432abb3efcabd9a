/*
 * Turns the page's "id" into a title-bar position, drops that slot's stored button parameters from
 * the run-time state and removes the button from the view. An id that names no position fails with
 * bad parameters.
 */
package lib.core.hybrid.function;

import com.kwai.yoda.model.ButtonParams;

import java.util.Locale;

import app.web.util.YodaUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.removeTopBarButton: empties a title-bar slot. */
public class RemoveTopBarButtonFunction extends BaseFunction {
    public RemoveTopBarButtonFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        ButtonParams.PositionId id;
        try {
            // Upper-casing with Locale.US lets a lower-case id still match its constant on any
            // device locale; a missing id gives "", which valueOf rejects into the catch.
            id = ButtonParams.PositionId.valueOf(params(params).optString("id").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            fail(callbackId, RESULT_BAD_PARAMS, "bad button id");
            return;
        }
        // The map may be absent; the button is still removed from the view.
        if (mWebView.getRunTimeState().mButtonParamsMap != null) {
            mWebView.getRunTimeState().mButtonParamsMap.remove(id.mValue);
        }
        YodaUtils.removeButton(mWebView, id);
        success(callbackId);
    }
}
