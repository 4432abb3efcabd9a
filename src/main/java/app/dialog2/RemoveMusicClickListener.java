/*
 * On tap, sends the lyric listener's page to the music picker and then reports a music-removed
 * event; both steps are skipped when the dialog has no listener, and the dialog itself is left
 * open.
 */
package app.dialog2;

import android.view.View;

import com.kwai.mv.functionDialog.MusicFunctionDialog;

import app.mv.MusicFunctionHandler;
import app.mv.BrileDexPanel;
import app.watermark.report.EventReporter;

public class RemoveMusicClickListener implements View.OnClickListener {
    public final MusicFunctionDialog dialog;

    public RemoveMusicClickListener(MusicFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MusicFunctionDialog.LyricListener listener = dialog.lyricListener;
        if (listener != null) {
            BrileDexPanel.startMusicPicker(((MusicFunctionHandler) listener).page);
            EventReporter.reportMusicRemoved();
        }
    }
}
