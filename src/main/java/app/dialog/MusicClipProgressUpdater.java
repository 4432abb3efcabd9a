/*
 * Keeps the clip thumbnails of the music clip dialog in step with playback by moving each
 * ClipModel's end value to reflect the player's current position and telling the adapter which
 * items changed. It does nothing when the player is null, the duration is not positive or the clip
 * list is null.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.kwai.mv.dialog.MusicClipDialog;

import app.quote.recorder.ClipModel;
import app.quote.recorder.MusicClipAdapter;

import java.util.List;

/**
 * 刷新剪辑区域中缩率图的选择处理
 */
public class MusicClipProgressUpdater implements Runnable {

    public final MusicClipDialog dialog;

    public MusicClipProgressUpdater(MusicClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        MediaPlayer mediaPlayer = dialog.player;
        if (mediaPlayer == null) {
            return;
        }

        int currentPosition = mediaPlayer.getCurrentPosition();
        int duration = dialog.player.getDuration();
        if (duration > 0) {
            MusicClipAdapter adapter = dialog.adapter;
            List<ClipModel> datas = adapter.clips;

            if (datas != null) {
                for (ClipModel model : datas) {
                    // Inside start..offset, end follows the playhead; past offset it is pinned to
                    // offset, before start to start. E.g. start 0, offset 3000, position 1200 sets
                    // end to 1200.
                    if (currentPosition >= model.start && currentPosition <= model.offset) {
                        model.end = currentPosition;
                        adapter.notifyItemChanged(adapter.clips.indexOf(model));
                    }
                    // The end != offset and end != start checks avoid notifying the adapter again
                    // when nothing changed.
                    if (currentPosition > model.offset && model.end != model.offset) {
                        model.end = model.offset;
                        adapter.notifyItemChanged(adapter.clips.indexOf(model));
                    }
                    if (currentPosition < model.start && model.end != model.start) {
                        model.end = model.start;
                        adapter.notifyItemChanged(adapter.clips.indexOf(model));
                    }
                }
            }
        }
    }
}
