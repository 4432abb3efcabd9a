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
        // Only closing the ad sets rewardUnlocked, and it is set before the save runs.
        this.activity.rewardUnlocked = true;
        ExportCompletedActivity.saveVideo(this.activity);
    }

    @Override
    public void onError(AdLoadError adLoadError) {
        super.onError(adLoadError);
        // A failed ad load still saves the video, so the save does not wait on the ad.
        ExportCompletedActivity.saveVideo(this.activity);
    }
}
