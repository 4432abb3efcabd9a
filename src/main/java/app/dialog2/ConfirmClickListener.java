/*
 * On tap, opens the text style dialog for the lyric listener's page and then closes this dialog;
 * with no listener set, the tap is ignored and the dialog stays open.
 */
package app.dialog2;

import android.view.View;

import com.kwai.mv.functionDialog.MusicFunctionDialog;

import app.mv.MusicFunctionHandler;
import app.mv.BrileDexPanel;

public class ConfirmClickListener implements View.OnClickListener {
    public final MusicFunctionDialog dialog;

    public ConfirmClickListener(MusicFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MusicFunctionDialog.LyricListener listener = dialog.lyricListener;
        if (listener != null) {
            BrileDexPanel.openTextStyleDialog(((MusicFunctionHandler) listener).page, 1);
            dialog.dismiss();
        }
    }
}
