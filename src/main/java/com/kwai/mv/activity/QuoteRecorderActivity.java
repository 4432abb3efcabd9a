/*
 * Records a spoken reading of a quote one line at a time. The quote text is split on newlines.
 * Each press of the record button captures about four seconds of audio for the current line into a
 * .wav file under the cache directory. When the timer completes, the file is stored by line index
 * and the view advances. Delete either aborts the recording in progress or steps back and discards
 * a stored file. Complete returns the quote with its clips. As a Player, the activity also loops a
 * recorded line for the view.
 */
package com.kwai.mv.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.mv.view.QuoteRecorderShowView;
import com.braderia.gifshow.bean.Quote;
import com.braderia.gifshow.bean.RecorderItem;

import audio.recorder.SoundRecorder;
import app.framework.base.ui.activity.AbsActivity;
import app.AppContext;
import app.Ids;
import app.LayoutIds;
import app.res3.StringRes;
import app.mv.util.Analytics;
import app.main.mv.observer.QuoteChooseConsumer;
import app.playback.Player;
import app.quote.QuoteListPresenter;
import app.quote.QuoteTabPage;
import app.net.retrofit.RxSchedulers;
import app.util.PermissionHelper;
import app.util.SettingsStore;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class QuoteRecorderActivity extends
        AbsActivity<QuoteTabPage> implements Player {
    /**
     * Request code that QuoteChooseActivity checks in onActivityResult to recognise this screen's
     * result.
     */
    public static final int CHOOSE_QUOTE = 1426;
    public boolean wasPlaying;
    public MediaPlayer player;
    public Quote quote;
    /**
     * Lines of the quote text. A line's index is the position mRvQuote tracks and the key used in
     * recordFiles.
     */
    public List<String> lines;
    public ImageView mIvRecord;
    public QuoteRecorderShowView mRvQuote;
    public LottieAnimationView mRecordingAnimationView;
    public ImageView mIvComplate;
    public SoundRecorder recorder;
    public File recordFile;
    /**
     * Maps a line index to its recorded file. Insertion order is kept, so completeClick lists
     * clips in recording order. A line removed by deleteClick and then recorded again moves to the
     * end.
     */
    public LinkedHashMap<Integer, File> recordFiles;
    /**
     * Ticker that drives the recording progress. Disposing it also prevents onRecordingSaved from
     * running.
     */
    public Disposable progressDisposable;
    /**
     * Folder name under quote_record that groups every file recorded in this session.
     */
    public String sessionId;

    /**
     * True from startRecording until the ticker completes, or until onPause or deleteClick cancels
     * the recording.
     */
    public boolean recording;

    /**
     * Returns without launching when the quote text is null or empty, so the recorder always has
     * at least one line.
     */
    public static void start(Activity activity, Quote quote, int CHOOSE_QUOTE) {
        if (TextUtils.isEmpty(quote.mText)) return;
        Intent intent = new Intent(activity, QuoteRecorderActivity.class);
        intent.putExtra("quote", quote);
        activity.startActivityForResult(intent, CHOOSE_QUOTE);
    }

    @Override
    public Class<QuoteTabPage> getPresenterClass() {
        return QuoteTabPage.class;
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_quote_recorder);
        ButterKnife.bind(this);
        // Without a quote extra there is nothing to record, so the activity closes at once.
        if ((quote = (Quote) getIntent().getSerializableExtra("quote")) == null) {
            finish();
            return;
        }
        QuoteListPresenter.loadUsedQuotes().subscribe(new QuoteChooseConsumer());
        // Built from the current time and the quote id, so repeated sessions get separate folders.
        sessionId = String.valueOf(System.currentTimeMillis() + quote.mId);
        this.lines = Arrays.asList(quote.mText.split("\n"));
        mRvQuote.setNewData(this.lines);
        mRvQuote.reset();
        recordFiles = new LinkedHashMap<>();
        // The guide preference moves from 0 to 1 here, when the first tip is shown, and from 1 to
        // 2 after the first line is saved.
        if (SettingsStore.prefs.getInt("RecorderStartGuide", 0) == 0) {
            SettingsStore.prefs.edit().putInt("RecorderStartGuide", 1).apply();
            showTips(StringRes.click_start_record);
        }

        mIvRecord.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"CheckResult"})
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Once every line is recorded, presses are consumed but ignored.
                    if (mRvQuote.getCurrentPosition() >= lines.size()) {
                        return true;
                    }
                    View tips = findViewById(Ids.tips_content);
                    if (tips.getVisibility() == View.VISIBLE) {
                        // clear tips
                        tips.performClick();
                    }
                    // The permission result arrives asynchronously, so the position is checked
                    // again inside before recording starts.
                    PermissionHelper.request(QuoteRecorderActivity.this, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted && mRvQuote.getCurrentPosition() < lines.size()) {
                                // Playback of an earlier line is stopped so it does not play while
                                // the microphone is recording.
                                stop();
                                mRvQuote.clearPlayingStates();
                                mRvQuote.setEnablePlay(false);
                                mRvQuote.smoothScrollTo(mRvQuote.getCurrentPosition());
                                mRvQuote.confirmPendingState();
                                if (mRvQuote.getCurrentPosition() == 0)
                                    Analytics.logEvent("QuoteStartRecord", (Map) null);
                                else
                                    Analytics.logEvent("QuoteStartRecordNext", (Map) null);
                                startRecording(sessionId, String.valueOf(mRvQuote.getCurrentPosition()));
                                startRecordingAnimation();
                            }
                        }
                    });
                    // Returning true on ACTION_DOWN consumes the press. Other actions return
                    // false.
                    return true;
                }
                return false;
            }
        });
        mRvQuote.setMusicPlayer(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            try {
                // Close errors are ignored here because the activity is being destroyed.
                recorder.close();
            } catch (Throwable th) {
            }
        }
        if (mRecordingAnimationView != null && mRecordingAnimationView.isAnimating()) {
            mRecordingAnimationView.cancelAnimation();
        }
        if (player != null) {
            player.release();
            player = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            wasPlaying = true;
        }
        // Leaving the screen mid-recording discards the partial clip: the recorder is closed, the
        // file is deleted and the controls are restored. The ticker is disposed below, so
        // onRecordingSaved never stores the clip.
        if (recording) {
            recording = false;
            mRvQuote.setCurrentProgress(0);
            try {
                // Setting failed before close makes canRecord return false from then on, the same
                // as in onRecordingSaved and deleteClick.
                recorder.failed = true;
                recorder.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (recordFile != null && recordFile.exists()) {
                recordFile.delete();
            }
            resetRecordButton();
            mRvQuote.setEnablePlay(true);
            mIvComplate.setEnabled(true);
        }
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            if (player != null) player.start();
            wasPlaying = false;
        }
    }

    @Override
    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the record button for the Lottie animation. A repeat count of Integer.MAX_VALUE keeps
     * it cycling until resetRecordButton cancels it.
     */
    public void startRecordingAnimation() {
        mIvRecord.setVisibility(View.GONE);
        mRecordingAnimationView.setVisibility(View.VISIBLE);
        mRecordingAnimationView.setAnimation("anim/record_start/data.json");
        mRecordingAnimationView.setImageAssetsFolder("anim/record_start/images");
        mRecordingAnimationView.setRepeatCount(Integer.MAX_VALUE);
        mRecordingAnimationView.resumeAnimation();
        mRecordingAnimationView.playAnimation();
    }

    @SuppressLint("CheckResult")
    public void startRecording(String path, String fileName) {
        File parentDir = new File(new File(AppContext.get().getCacheDir(), "quote_record").getAbsolutePath(), path.trim());
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        recording = true;
        recordFile = new File(parentDir.getAbsolutePath(), fileName.trim() + ".wav");
        recorder = new SoundRecorder();
        recorder.setGainDb(20);
        recorder.setOutputFile(recordFile);
        // Complete stays disabled until the ticker finishes or the recording is cancelled, so a
        // half-recorded line cannot be returned.
        mIvComplate.setEnabled(false);

        // Emits 0 to 99, one value every 40 ms starting at once, so the progress runs 0 to 99 over
        // about 3.96 s. On completion the clip is saved, Complete is re-enabled and recording
        // ends.
        progressDisposable = Observable.intervalRange(0, 100, 0, 40, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainScheduler)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        onRecordingSaved();
                        mIvComplate.setEnabled(true);
                        recording = false;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mRvQuote.setCurrentProgress(aLong.intValue());
                    }
                });
    }

    public void onRecordingSaved() {
        try {
            recorder.failed = true;
            recorder.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        resetRecordButton();
        mRvQuote.setEnablePlay(true);
        recordFiles.put(mRvQuote.getCurrentPosition(), recordFile);
        mRvQuote.advance();
        if (mRvQuote.getCurrentPosition() == 1) {
            if (SettingsStore.prefs.getInt("RecorderStartGuide", 0) == 1) {
                SettingsStore.prefs.edit().putInt("RecorderStartGuide", 2).apply();
                showTips(StringRes.click_start_record_next);
            }
        }
    }

    public void resetRecordButton() {
        mIvRecord.setVisibility(View.VISIBLE);
        mRecordingAnimationView.setVisibility(View.GONE);
        mRecordingAnimationView.cancelAnimation();
    }

    /**
     * True only while a recorder exists that has been neither stopped nor marked failed.
     * deleteClick uses it to tell an active recording apart from an idle one.
     */
    public boolean canRecord() {
        return recorder != null && !recorder.stopped && !recorder.failed;
    }

    /**
     * Pairs each stored index with its line text and file path. Files that no longer exist and
     * indices beyond the line count are skipped. clientId is stamped with the current time before
     * the quote is returned.
     */
    public void completeClick() {
        this.quote.recorderItems = new ArrayList<>();
        for (Integer i : recordFiles.keySet()) {
            File file = recordFiles.get(i);
            if (file != null && file.exists() && i < lines.size()) {
                RecorderItem item = new RecorderItem(lines.get(i), file.getAbsolutePath());
                quote.recorderItems.add(item);
            }
        }
        quote.clientId = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.putExtra("quote", this.quote);
        setResult(Activity.RESULT_OK, intent);
        finish();
        Analytics.logEvent("QuoteStartRecordDone", (Map) null);
    }

    /**
     * During a recording this aborts it: the ticker is disposed so onRecordingSaved never runs,
     * and the partial file is deleted. Otherwise the view steps back, and unless it is in the
     * confirm state, the file stored for the new current line is removed and deleted.
     */
    public void deleteClick() {
        recording = false;
        if (canRecord()) {
            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                progressDisposable.dispose();
            }
            mRvQuote.setCurrentProgress(0);
            // stop recording
            try {
                recorder.failed = true;
                recorder.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (recordFile != null && recordFile.exists()) {
                recordFile.delete();
            }
            resetRecordButton();
            mRvQuote.setEnablePlay(true);
        } else {
            mRvQuote.back(true);
            if (!mRvQuote.getConfirmState()) {
                // not in the confirm state: drop the recorded file of the current line
                File file = recordFiles.remove(mRvQuote.getCurrentPosition());
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }
        // Complete is re-enabled on both paths, since an abort leaves it disabled from
        // startRecording.
        mIvComplate.setEnabled(true);
        Analytics.logEvent("QuoteStartRecordDelete", (Map) null);
    }

    @SuppressLint("CheckResult")
    public void showTips(int tips) {
        View tipsArrow = findViewById(Ids.tips_arrow_down);
        TextView tipsContent = findViewById(Ids.tips_content);
        tipsContent.setText(tips);
        tipsArrow.setVisibility(View.VISIBLE);
        tipsContent.setVisibility(View.VISIBLE);
        Disposable subscription = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tipsArrow.setVisibility(View.GONE);
                        tipsContent.setVisibility(View.GONE);
                    }
                });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscription.dispose();
                tipsArrow.setVisibility(View.GONE);
                tipsContent.setVisibility(View.GONE);
            }
        };
        tipsArrow.setOnClickListener(onClickListener);
        tipsContent.setOnClickListener(onClickListener);
    }

    /**
     * Player callback that loops the recording of line `pos`. A line with no stored file fails
     * inside the try, and the error is only printed.
     */
    @Override
    public void setVolume(int pos) {
        try {
            if (this.player == null) {
                this.player = new MediaPlayer();
            }
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.reset();
            // play quote record in a loop
            this.player.setLooping(true);
            this.player.setDataSource(this.recordFiles.get(pos).getAbsolutePath());
            this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (mediaPlayer != null) mediaPlayer.start();
                }
            });
            this.player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return "QUOTE_RECORDER";
    }
}
