/*
 * Reports a cancelled dialog, such as one dismissed with the back key, to the stored ValueCallback
 * as a DialogResult with target "mask". The ErrorPageView argument is not kept.
 */
package app.webview.ui;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import app.sdk.webview.model.DialogResult;

public class MaskCancelListener implements DialogInterface.OnCancelListener {
    public final ValueCallback callback;

    public MaskCancelListener(ErrorPageView errorPageView, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogResult result = new DialogResult();
        result.mTarget = "mask";
        callback.onReceiveValue(result);
    }
}
