/*
 * On tap, clears the chosen music from the page's edit state, refreshes the page to match and
 * reports the reset; afterwards it always disables the dialog's items and clears its clip item.
 */
package app.dialog2;

import android.view.View;

import com.kwai.mv.functionDialog.MusicFunctionDialog;

import app.res3.StringRes;
import app.mv.EditConfig;
import app.mv.MusicFunctionHandler;
import app.mv.BrileDexPanel;
import app.watermark.report.EventReporter;

public class ResetMusicClickListener implements View.OnClickListener {
    public final MusicFunctionDialog dialog;

    public ResetMusicClickListener(MusicFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MusicFunctionDialog.LyricListener listener = dialog.lyricListener;
        if (listener != null) {
            MusicFunctionHandler musicFunctionHandler = (MusicFunctionHandler) listener;
            BrileDexPanel brileDexPanel = musicFunctionHandler.page;
            EditConfig editState = brileDexPanel.editState;
            // The edit state is cleared before reloadMusic runs, so the reload sees no music,
            // recording off and a zero start offset.
            editState.music = null;
            editState.recorderEnabled = false;
            editState.musicStartTime = 0;

            brileDexPanel.callback.reloadMusic();
            musicFunctionHandler.page.clearSubtitles();
            musicFunctionHandler.page.callback.resetLyrics();
            musicFunctionHandler.page.musicText.setText(StringRes.change_music);
            musicFunctionHandler.page.callback.refreshPreview();
            EventReporter.reportMusicReset();
        }
        // These run even with no listener set, so the dialog still ends up disabled.
        dialog.setItemsEnabled(false);
        dialog.updateClipItem(null, null);
    }
}
