package lib.core.hybrid.function;

import android.widget.Toast;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.showToast: shows the text briefly. */
public class ShowToastFunction extends BaseFunction {
    public ShowToastFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        String text = params(params).optString("text");
        if (text.isEmpty()) {
            fail(callbackId, RESULT_BAD_PARAMS, "text is empty");
            return;
        }
        Toast.makeText(mWebView.getContext(), text, Toast.LENGTH_SHORT).show();
        success(callbackId);
    }
}
