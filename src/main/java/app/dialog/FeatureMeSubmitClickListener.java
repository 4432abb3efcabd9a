/*
 * Submits the text typed in the FeatureMeDialog: sends feature requests for its featureId, posts a
 * LikeStatusEvent on the default EventBus once the described request returns, reports the text as
 * Detail feedback, closes the dialog and notifies its listener.
 */
package app.dialog;

import android.view.View;

import app.net.model.ActionResponse;
import app.net.retrofit.RxSchedulers;
import app.video.share.event.LikeStatusEvent;
import app.watermark.report.EventReporter;

import com.kwai.mv.dialog.FeatureMeDialog;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import app.net.api.ApiClient;

/**
 * 处理功能预约对话框点提交
 */
public class FeatureMeSubmitClickListener implements View.OnClickListener {

    public final FeatureMeDialog dialog;

    public FeatureMeSubmitClickListener(FeatureMeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String description = dialog.descriptionInput.getText().toString();
        ApiClient.get().featureRequest(dialog.featureId)
                .subscribe();
        // The response is delivered on RxSchedulers.MAIN and the event is posted only on success;
        // the dialog is dismissed below at once, without waiting for the response.
        ApiClient.get().featureRequest(dialog.featureId, description)
                .observeOn(RxSchedulers.MAIN)
                .subscribe(new Consumer<ActionResponse>() {
                    @Override
                    public void accept(ActionResponse response) throws Exception {
                        EventBus.getDefault().post(new LikeStatusEvent(dialog.featureId, true));
                    }
                });
        EventReporter.reportFeedback("Detail", description);
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onDescriptionSubmitted();
        }
    }
}
