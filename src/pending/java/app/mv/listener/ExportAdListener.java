package app.mv.listener;

import com.kwai.mv.activity.ExportCompletedActivity;

import xyz.fenverio.ad.common.listeners.KwaiAdListener;
import xyz.fenverio.ad.common.listeners.exception.AdLoadError;

public class ExportAdListener extends KwaiAdListener {
    public final ExportCompletedActivity activity;

    public ExportAdListener(ExportCompletedActivity exportCompletedActivity) {
        this.activity = exportCompletedActivity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Only closing the ad sets adClosed, and it is set before finishExport runs.
        this.activity.adClosed = true;
        ExportCompletedActivity.finishExport(this.activity);
    }

    @Override
    public void onError(AdLoadError adLoadError) {
        super.onError(adLoadError);
        // A failed ad load still finishes the export, so completion does not wait on the ad.
        ExportCompletedActivity.finishExport(this.activity);
    }
}
