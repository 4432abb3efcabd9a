package app.mv;

import com.kwai.video.editorsdk2.PreviewPlayer;

/** Moves the editor preview's progress bar with the player's time, over the project's duration. */
public class PreviewEventListener implements com.kwai.video.editorsdk2.PreviewEventListener {
    public final MvPreviewController controller;

    public PreviewEventListener(MvPreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double time) {
        controller.updateProgress(time, controller.projectModel.duration);
    }
}
