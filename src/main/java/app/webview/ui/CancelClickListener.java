/*
 * Turns a press of a dialog button into a DialogResult with target "cancel" and hands it to the
 * stored ValueCallback. The ErrorPageView argument is accepted but not kept.
 */
package app.webview.ui;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import app.sdk.webview.model.DialogResult;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final ValueCallback callback;

    public CancelClickListener(ErrorPageView errorPageView, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogResult result = new DialogResult();
        result.mTarget = "cancel";
        callback.onReceiveValue(result);
    }
}
