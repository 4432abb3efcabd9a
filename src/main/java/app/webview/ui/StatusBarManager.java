/*
 * Applies a page's requested status bar mode to the Activity window and keeps the chosen colour
 * type in the web view's runtime state. setStatusBarMode calls setStatusBarTransparent with false
 * for "light" and true for "dark". restoreDecorView re-applies the stored type after leaving plain
 * fullscreen.
 */
package app.webview.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwai.yoda.bridge.YodaBaseWebView;

import app.sdk.webview.R;
import e.a.a0.webview.ResourceManager;
import app.web.util.YodaUtils;

public class StatusBarManager implements ResourceManager {
    public View statusSpace;
    public Activity activity;
    public YodaBaseWebView webView;

    public StatusBarManager(Activity activity, YodaBaseWebView webView) {
        this.activity = activity;
        statusSpace = activity.findViewById(R.id.status_space);
        this.webView = webView;
    }

    /**
     * When mode is empty or null, or the runtime status bar state is "none", only a "light" or
     * "dark" value is recorded and the window is left alone.
     */
    public final void setStatusBarMode(String mode) {
        if (TextUtils.isEmpty(mode) || webView.getRunTimeState() != null && TextUtils.equals(
                webView.getRunTimeState().statusBarState, "none")) {
            if (!"light".equals(mode) && !"dark".equals(mode)) {
                return;
            } else {
                if (webView.getRunTimeState() != null) {
                    webView.getRunTimeState().statusBarColorType = mode;
                }
                return;
            }
        }
        switch (mode) {
            case "light":
                if (webView.getRunTimeState() != null) {
                    webView.getRunTimeState().statusBarColorType = "light";
                }
                YodaUtils.setStatusBarTransparent(activity, false);
                break;
            case "dark":
                if (webView.getRunTimeState() != null) {
                    webView.getRunTimeState().statusBarColorType = "dark";
                }
                YodaUtils.setStatusBarTransparent(activity, true);
                break;
            case "default":
                // "default" is applied as "dark" through a recursive call, but only when a launch
                // model exists.
                if (webView.getLaunchModel() == null || TextUtils.equals("dark", "default")) {
                    return;
                }
                setStatusBarMode("dark");
                break;
            default:
                break;
        }
    }

    public void restoreDecorView() {
        // This is an exact comparison. A visibility that holds FULLSCREEN together with any other
        // flag does not match, and nothing is restored.
        if (activity.getWindow().getDecorView().getSystemUiVisibility() == View
                .SYSTEM_UI_FLAG_FULLSCREEN) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (webView.getRunTimeState() != null) {
                // Re-runs the mode switch with the stored type, so "dark" makes the bar
                // transparent again.
                setStatusBarMode(webView.getRunTimeState().statusBarColorType);
            }
        }
    }
}
