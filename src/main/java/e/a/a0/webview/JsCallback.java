/*
 * Receives a bridge call's outcome; every argument except the boolean result is marked non-null.
 */
package e.a.a0.webview;

import androidx.annotation.NonNull;

public interface JsCallback {

    void onCallback(
            @NonNull String callbackId,
            @NonNull String hyId,
            boolean result,
            @NonNull String resultStr,
            @NonNull String errorMsg);
}
