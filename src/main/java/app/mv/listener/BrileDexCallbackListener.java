/*
 * Dialog callback for BrileDexActivity; confirming and cancelling the dialog both call the
 * activity's setLoading with true.
 */
package app.mv.listener;

import app.dialog2.DialogCallback;

import com.kwai.mv.activity.BrileDexActivity;

public class BrileDexCallbackListener implements DialogCallback {
    public final BrileDexActivity activity;

    public BrileDexCallbackListener(BrileDexActivity brileDexActivity) {
        this.activity = brileDexActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.setLoading(true);
    }

    @Override
    public void onCancel() {
        this.activity.setLoading(true);
    }
}
