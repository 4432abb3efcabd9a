/*
 * Turns a tap into a clip-music request on the dialog's lyric listener, if one is set.
 */
package app.dialog2;

import android.view.View;

import com.kwai.mv.functionDialog.MusicFunctionDialog;

import app.mv.MusicFunctionHandler;

public class ActionClickListener implements View.OnClickListener {
    public final MusicFunctionDialog dialog;

    public ActionClickListener(MusicFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MusicFunctionDialog.LyricListener listener = dialog.lyricListener;
        if (listener != null) {
            ((MusicFunctionHandler) listener).onClipMusic();
        }
    }
}
