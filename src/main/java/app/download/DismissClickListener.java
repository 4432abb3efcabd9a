/*
 * Click listener that ends a download flow: a tap, such as the failed-download dialog's cancel
 * button, becomes the callback's onCancel.
 */
package app.download;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    private final VideoDownloadHelper.Callback callback;

    public DismissClickListener(VideoDownloadHelper.Callback callback) {
        this.callback = callback;
    }

    @Override public final void onClick(View view) {
        callback.onCancel();
    }
}
