/*
 * Turns a press of a dialog button into a DialogResult with target "confirm" and hands it to the
 * stored ValueCallback. The ErrorPageView argument is accepted but not kept.
 */
package app.webview.ui;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import app.sdk.webview.model.DialogResult;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ValueCallback callback;

    public ConfirmClickListener(ErrorPageView errorPageView, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogResult result = new DialogResult();
        result.mTarget = "confirm";
        callback.onReceiveValue(result);
    }
}
