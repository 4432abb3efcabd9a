/*
 * Restarts playback after a seek completes, but only while the dialog's playing flag is set and
 * the dialog is still showing.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.kwai.mv.dialog.MusicClipDialog;

/**
 * 音频跳转完成后继续播放
 */
public class MusicClipSeekListener implements MediaPlayer.OnSeekCompleteListener {

    public final MusicClipDialog dialog;

    public MusicClipSeekListener(MusicClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (dialog.playing && dialog.isShowing()) {
            mp.start();
        }
    }
}
