/*
 * Opens the music trim dialog from the function menu and applies its result. onClipMusic builds a
 * clip range from the stored start time and the clip duration, shows the dialog, records it on the
 * page, reports the clip event and pauses playback. Picking a range stores the new start, reloads
 * music, refreshes the preview and resumes playback. Lyrics are reloaded for the new window only
 * while recorderEnabled is set. Cancelling only resumes playback.
 */
package app.mv;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import app.music.lyric.LyricLoader;
import app.watermark.report.EventReporter;
import app.net.retrofit.RxSchedulers;

import com.kwai.mv.dialog.MusicClipDialog;
import com.kwai.mv.functionDialog.MusicFunctionDialog;

public class MusicFunctionHandler implements MusicFunctionDialog.LyricListener {

    public final BrileDexPanel page;

    public MusicFunctionHandler(BrileDexPanel page) {
        this.page = page;
    }

    @Override public void onClipMusic() {
        // The range length is the duration times 1000, truncated to int: a duration of 12.5 gives
        // 12500, with the stored start time as the offset.
        MusicClipDialog dialog = new MusicClipDialog(
            page.activity,
            page.activity.getLifecycle(),
            new MusicClipDialog.ClipRange(page.editState.musicStartTime, (int) (page.editState.duration * 1000.0F), page.editState.music),
            new MusicClipDialog.ClipCallback() {
                @SuppressLint("CheckResult") @Override public void onResult(
                    MusicClipDialog.ClipRange clipRange
                ) {
                    page.editState.musicStartTime = clipRange.start;
                    page.callback.reloadMusic();

                    page.callback.refreshPreview();
                    page.callback.resumePlay();

                    // recorderEnabled is the flag that show_lyrics sets; lines are fetched for
                    // start to start plus duration×1000, so start 3000 and duration 10.0 give 3000
                    // to 13000, loaded on the IO scheduler and delivered on the main one.
                    if (page.editState.recorderEnabled) {
                        new LyricLoader(
                            page.editState.music,
                            page.editState.music.mLyricPath,
                            page.editState.musicStartTime,
                            (long) (page.editState.duration * 1000.0F + page.editState.musicStartTime),
                            page.getSubtitleWidth()
                        )
                            .loadLines()
                            .subscribeOn(RxSchedulers.ioScheduler)
                            .observeOn(RxSchedulers.mainScheduler)
                            .subscribe(
                                new LyricsLoadConsumer(page)
                            );
                    }
                }
            }
        );

        dialog.setOnCancelListener(
            new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    page.callback.resumePlay();
                }
            }
        );

        dialog.show();
        page.currentDialog = dialog;

        EventReporter.logMusicClip(
            page.editState.music,
            page.editContext.getReportInfo()
        );

        // Playback stays paused while the dialog is open; both onResult and the cancel listener
        // resume it.
        page.callback.pausePlay();
    }
}
