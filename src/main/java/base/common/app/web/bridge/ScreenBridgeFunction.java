/*
 * Answers the page's screen.setOrientation call by mapping its "orientation" parameter onto the
 * activity's requested orientation, then reports success.
 */
package base.common.app.web.bridge;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** screen.setOrientation: turns the screen to "portrait" or "landscape", or back to "auto". */
public class ScreenBridgeFunction extends BridgeMessage {
    private final Activity mActivity;

    public ScreenBridgeFunction(YodaBaseWebView webView, Activity activity) {
        super(webView, "screen", "setOrientation");
        mActivity = activity;
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        String orientation = params(params).optString("orientation");
        // Matching is exact and case-sensitive. A missing parameter arrives as an empty string
        // and, like any other unknown value, falls to the default branch, which fails the call and
        // leaves the orientation unchanged.
        switch (orientation) {
            case "portrait":
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "landscape":
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "auto":
                // Unspecified hands the choice back to the system, which is what "auto" means
                // here.
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            default:
                fail(callbackId, RESULT_BAD_PARAMS, "unknown orientation " + orientation);
                return;
        }
        success(callbackId);
    }
}
