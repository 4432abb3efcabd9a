/*
 * Answers the page's activity.startActivity call by opening its "url" parameter with a VIEW intent
 * from the given activity, then reports the outcome through the page's callback id.
 */
package base.common.app.web.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** activity.startActivity: opens the link ("url") in the screen that handles it. */
public class ActivityBridgeFunction extends BridgeMessage {
    private final Activity mActivity;

    public ActivityBridgeFunction(YodaBaseWebView webView, Activity activity) {
        super(webView, "activity", "startActivity");
        mActivity = activity;
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // optString gives an empty string rather than null when "url" is absent, so the one empty
        // check covers both a missing and a blank value.
        String url = params(params).optString("url");
        if (url.isEmpty()) {
            fail(callbackId, RESULT_BAD_PARAMS, "url is empty");
            return;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            fail(callbackId, RESULT_UNAVAILABLE, "no activity for " + url);
            return;
        }
        success(callbackId);
    }
}
