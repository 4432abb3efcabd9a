package lib.core.hybrid.function;

import android.app.Activity;
import android.app.AlertDialog;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.showDialog: a dialog with title, content and buttons; the answer names the button pressed. */
public class ShowDialogFunction extends BaseFunction {
    public ShowDialogFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject json = params(params);
        Activity activity = activity();
        if (activity == null || activity.isFinishing()) {
            fail(callbackId, RESULT_UNAVAILABLE, "no screen");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(json.optString("title", null))
                .setMessage(json.optString("content", null));
        String positive = json.optString("positiveText", null);
        String negative = json.optString("negativeText", null);
        builder.setPositiveButton(positive != null ? positive : activity.getString(android.R.string.ok),
                (dialog, which) -> answer(callbackId, "positive"));
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> answer(callbackId, "negative"));
        }
        builder.setOnCancelListener(dialog -> answer(callbackId, "cancel"));
        builder.show();
    }

    private void answer(String callbackId, String button) {
        try {
            success(callbackId, new JSONObject().put("button", button));
        } catch (Exception e) {
            // the page is gone
        }
    }
}
