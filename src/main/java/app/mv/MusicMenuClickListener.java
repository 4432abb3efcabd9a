/*
 * Acts on a music menu choice by matching which against string resource ids; a value equal to none
 * of them does nothing. Choices open the picker, restore the default track by clearing music and
 * subtitles, toggle lyrics through recorderEnabled, or open the trim dialog. Loaded lyrics come
 * back on the main scheduler to LyricsLoadConsumer, which resets subtitles and refreshes the
 * preview. Every branch but trim logs an analytics event; trim reports through EventReporter
 * instead.
 */
package app.mv;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import app.res3.StringRes;
import app.music.lyric.LyricLoader;
import app.watermark.report.EventReporter;
import app.mv.util.Analytics;
import app.net.retrofit.RxSchedulers;

import com.kwai.mv.dialog.MusicClipDialog;

public class MusicMenuClickListener implements DialogInterface.OnClickListener {

    public final BrileDexPanel page;

    public MusicMenuClickListener(BrileDexPanel page) {
        this.page = page;
    }

    @SuppressLint("CheckResult") @Override public void onClick(DialogInterface dialog, int which) {
        if (which == StringRes.record_change_music) {
            page.openMusicPicker();

            Analytics.logEvent("MusicRechoose", null);
        } else if (which == StringRes.restore_default_music) {
            // Music, lyrics flag and start time are reset before reloadMusic runs, so the reload
            // reads the cleared state.
            page.editState.music = null;
            page.editState.recorderEnabled = false;
            page.editState.musicStartTime = 0;

            page.callback.reloadMusic();

            page.clearSubtitles();

            page.callback.refreshPreview();
            // The label goes back to the change-music prompt because no picked track name applies
            // any more.
            page.musicText.setText(StringRes.change_music);
            page.callback.resumePlay();

            Analytics.logEvent("MusicRestore", null);
        } else if (which == StringRes.show_lyrics) {
            // The flag is set before loading so later trims also reload lyrics; the window ends at
            // start plus duration×1000, so start 2000 and duration 8.0 give 2000 to 10000.
            page.editState.recorderEnabled = true;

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
            Analytics.logEvent("ShowLyrics", null);
        } else if (which == StringRes.hide_lyrics) {
            // Clearing the flag stops later trims from reloading lyrics; music and playback are
            // left untouched.
            page.editState.recorderEnabled = false;

            page.clearSubtitles();

            page.callback.refreshPreview();

            Analytics.logEvent("HideLyrics", null);

        } else if (which == StringRes.music_trim_repick) {
            // With no current track there is nothing to trim, so the choice is ignored.
            if (page.editState.music == null) {
                return;
            }

            // The dialog opens at the stored start with a length of duration×1000 truncated to
            // int, so 7.25 gives 7250.
            MusicClipDialog clipDialog = new MusicClipDialog(
                page.activity,
                page.activity.getLifecycle(),
                new MusicClipDialog.ClipRange(page.editState.musicStartTime, (int) (page.editState.duration * 1000.0F), page.editState.music),
                new MusicClipDialog.ClipCallback() {
                    @SuppressLint("CheckResult") @Override public void onResult(
                        MusicClipDialog.ClipRange clipRange
                    ) {
                        // The new start is stored before reloadMusic so the reload and the lyric
                        // window both use it.
                        page.editState.musicStartTime = clipRange.start;
                        page.callback.reloadMusic();

                        page.callback.refreshPreview();
                        page.callback.resumePlay();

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

            // Cancelling the trim dialog resumes playback; a finished clip resumes it in
            // onResult.
            clipDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                        page.callback.resumePlay();
                    }
                }
            );

            clipDialog.show();
            // The shown dialog is kept as the page's current dialog.
            page.currentDialog = clipDialog;

            EventReporter.logMusicClip(
                page.editState.music,
                page.editContext.getReportInfo()
            );
        }
    }
}
