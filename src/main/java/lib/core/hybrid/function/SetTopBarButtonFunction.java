package lib.core.hybrid.function;

import com.kwai.yoda.model.ButtonParams;

import java.util.HashMap;
import java.util.Locale;

import app.web.util.YodaUtils;
import lib.core.hybrid.model.RunTimeState;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.setTopBarButton: puts a button (icon or text, with its page action) in a title-bar slot. */
public class SetTopBarButtonFunction extends BaseFunction {
    public SetTopBarButtonFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject json = params(params);
        ButtonParams button = new ButtonParams();
        try {
            button.mButtonId = ButtonParams.PositionId.valueOf(json.optString("id").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            fail(callbackId, RESULT_BAD_PARAMS, "bad button id");
            return;
        }
        button.mImage = json.optString("image", null);
        button.mText = json.optString("text", null);
        button.mTextColor = json.optString("textColor", null);
        button.mViewType = json.optString("viewType", null);
        button.mRole = json.optString("role", null);
        button.mPageAction = json.optString("pageAction", null);
        RunTimeState state = mWebView.getRunTimeState();
        if (state.mButtonParamsMap == null) {
            state.mButtonParamsMap = new HashMap<>(2);
        }
        state.mButtonParamsMap.put(button.mButtonId.mValue, button);
        YodaUtils.setButton(mWebView, button);
        success(callbackId);
    }
}
