package app.dialog;

import android.media.MediaPlayer;

import com.kwai.mv.dialog.MusicClipDialog;

/**
 * 播放结束后，从剪辑开始位置重新播放
 */
public class MusicClipCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MusicClipDialog dialog;

    public MusicClipCompletionListener(MusicClipDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mp the MediaPlayer that reached the end of the file
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (dialog.player == null) {
            return;
        }
        int duration = dialog.player.getDuration();
        // Loops from the clip start. This is skipped when the start is at or past the media's end.
        // Player errors are printed and swallowed.
        if (dialog.clipRange.start < duration) {
            try {
                dialog.player.start();
                dialog.player.seekTo(dialog.clipRange.start);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
