/*
 * Lets the page open a link for a result and hear back when the opened screen returns. Each call
 * takes a fresh request code, starts the intent from the web activity, and stores that code with
 * the callback id in mPending. The listener registered in the constructor looks the code up when a
 * result arrives, answers the page with the result code and the returned extras, and drops the
 * entry.
 */
package base.common.app.web.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kwai.mv.webview.MvWebActivity;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * result.startActivityForResult: opens the link ("url") for a result and answers the page when the
 * screen it opened returns: {resultCode, data: the extras of the returned intent}.
 */
public class ResultBridgeFunction extends BridgeMessage {
    private static final int FIRST_REQUEST_CODE = 0x5700;

    private final MvWebActivity mActivity;
    private final Map<Integer, String> mPending = new HashMap<>();
    private int mNextRequestCode = FIRST_REQUEST_CODE;

    public ResultBridgeFunction(YodaBaseWebView webView, MvWebActivity activity) {
        super(webView, "result", "startActivityForResult");
        mActivity = activity;
        // Registered once per instance, so every result this listener receives reaches onResult,
        // including results for requests this function never made.
        activity.addResultListener(this::onResult);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        String url = params(params).optString("url");
        if (url.isEmpty()) {
            fail(callbackId, RESULT_BAD_PARAMS, "url is empty");
            return;
        }
        // Codes count up by one from FIRST_REQUEST_CODE; a failed start still uses one up.
        int requestCode = mNextRequestCode++;
        try {
            mActivity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
        } catch (ActivityNotFoundException e) {
            fail(callbackId, RESULT_UNAVAILABLE, "no activity for " + url);
            return;
        }
        // Stored only after the start succeeded, so a failed start leaves nothing pending.
        mPending.put(requestCode, callbackId);
    }

    private boolean onResult(int requestCode, int resultCode, Intent data) {
        String callbackId = mPending.remove(requestCode);
        // A code not in mPending belongs to another request; false reports that it was not handled
        // here.
        if (callbackId == null) {
            return false;
        }
        try {
            JSONObject extras = new JSONObject();
            // A null intent, or one without extras, still gets an answer, with an empty data
            // object.
            Bundle bundle = data != null ? data.getExtras() : null;
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // JSONObject.wrap gives null for a value it cannot convert, and putting null
                    // removes the key, so such extras are left out.
                    extras.put(key, JSONObject.wrap(bundle.get(key)));
                }
            }
            success(callbackId, new JSONObject().put("resultCode", resultCode).put("data", extras));
        } catch (Exception e) {
            try {
                // If building or sending the answer throws, the page is told of the failure
                // instead; a second failure is swallowed so the result still counts as handled.
                fail(callbackId, RESULT_UNAVAILABLE, "result could not be delivered: " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
        return true;
    }
}
