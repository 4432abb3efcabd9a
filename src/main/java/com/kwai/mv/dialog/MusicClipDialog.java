/*
 * Shows a bottom sheet where the user picks a start point in a music track by scrolling a
 * horizontal strip while the track plays through a MediaPlayer. The constructor splits the track
 * into equal-time list items, starts async preparation and a progress handler, and registers the
 * dialog as a lifecycle observer. The prepared callback then starts playback and jumps to
 * clipRange.start. The playing, paused and destroyed flags let lifecycle events that arrive before
 * or after preparation act correctly. Stopping the dialog releases the player and handler, and
 * dismissal reports clipRange to the callback.
 */
package com.kwai.mv.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.braderia.gifshow.bean.Music;

import app.common.util.AppUtils;
import app.dialog.MusicClipCompletionListener;
import app.dialog.MusicClipProgressUpdater;
import app.dialog.MusicClipScrollListener;
import app.dialog.MusicClipSeekListener;
import app.quote.recorder.ClipModel;
import app.quote.recorder.MusicClipAdapter;
import app.mv.core.StyleIds;

import app.LayoutIds;
import app.mv.core.StyleIds;
import app.ui.common.ProgressHandler;
import app.ui.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MusicClipDialog extends Dialog implements LifecycleObserver {

  public ClipRange clipRange;

  public RecyclerView mRecyclerView;
  public TextView mTvStart;
  public TextView mTvEnd;

  /**
   * True once the prepared player has been started; release clears it, and pause/resume touch the
   * player only while it is set.
   */
  public boolean playing;
  public boolean paused;
  public boolean destroyed;
  public MusicClipAdapter adapter;
  public MediaPlayer player;
  public ProgressHandler progressHandler;
  /**
   * Milliseconds of music covered by one full list item (px times ms over px), and also the step
   * between clip start times.
   */
  public int clipWidth;
  public ClipCallback listener;

  public MusicClipDialog(Context context, Lifecycle lifecycle, ClipRange clipRange, ClipCallback listener) {
    super(context, StyleIds.MusicClipDialog);
    this.clipRange = clipRange;
    // With no window, none of the views or the player are set up, but the lifecycle observer and
    // dismiss listener below are still registered.
    if (getWindow() != null) {
      setContentView(LayoutIds.dialog_music_clip);
      ButterKnife.bind(this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      mRecyclerView.setLayoutManager(layoutManager);
      mRecyclerView.addItemDecoration(
          new SpacingItemDecoration(
              0, 0, 0, 0));
      adapter = new MusicClipAdapter();
      mRecyclerView.setAdapter(adapter);
      List<ClipModel> clips = null;
      mRecyclerView.setItemAnimator(null);
      int durationMillis = clipRange.music.mDurationMillis;
      int duration = clipRange.duration;
      if (duration <= 0) {
        dismiss();
      } else {
        // Split the music into items as wide as one measured list item; the last one may be partial.
        clips = new ArrayList<>();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View item = LayoutInflater.from(getContext()).inflate(LayoutIds.music_clip_item, mRecyclerView, false);
        item.measure(widthSpec, heightSpec);
        int itemWidth = item.getMeasuredWidth();
        int totalWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(40.0F);
        // The strip width stands for duration ms, so the whole track spans
        // totalWidth*durationMillis/duration px. Example: totalWidth 1000, duration 15000 and a
        // 31000 ms track give musicWidth 2066; with itemWidth 100 that is count 20, remainder 66
        // and clipWidth 1500 ms per item.
        int musicWidth = totalWidth * durationMillis / duration;
        int count = musicWidth / itemWidth;
        int remainder = musicWidth % itemWidth;
        clipWidth = itemWidth * duration / totalWidth;
        int index = 0;
        while (index < count) {
          ClipModel clip = new ClipModel();
          // Each item covers start to offset in ms, so in the example item 0 is 0-1500 and item 1
          // is 1500-3000; index is incremented between the two assignments for that reason.
          clip.start = index * clipWidth;
          index++;
          clip.offset = index * clipWidth;
          clip.max = clipWidth;
          clips.add(clip);
        }
        // A leftover narrower than one item gets its own clip, drawn remainder px wide and ending
        // exactly at the track length; in the example it covers 30000-31000 ms at 66 px.
        if (remainder > 0) {
          ClipModel clip = new ClipModel();
          clip.start = count * clipWidth;
          clip.offset = durationMillis;
          clip.max = clipWidth;
          clip.width = remainder;
          clips.add(clip);
        }
      }
      adapter.clips = clips;
      adapter.notifyDataSetChanged();
      adapter.notifyDataSetChanged();
      mRecyclerView.addOnScrollListener(new MusicClipScrollListener(this));
      try {
        // Preparation is asynchronous and playback starts only in PreparedListener; any failure
        // during setup is printed and swallowed rather than aborting the constructor.
        player = new MediaPlayer();
        player.setDataSource(clipRange.music.mPath);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new PreparedListener());
        player.prepareAsync();
        player.setOnSeekCompleteListener(new MusicClipSeekListener(this));
        player.setLooping(false);
        player.setOnCompletionListener(new MusicClipCompletionListener(this));
      } catch (Throwable t) {
        t.printStackTrace();
      }

      progressHandler =
          new ProgressHandler(16,
              new MusicClipProgressUpdater(this));
      // Start the periodic progress updates.
      if (progressHandler.stopped) {
        progressHandler.stopped = false;
        progressHandler.sendEmptyMessage(0);
      }

      Window window = getWindow();
      if (window != null) {
        window.setWindowAnimations(StyleIds.Theme_SlideOut);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      }

      // The labels show the selected window, from clipRange.start to start plus duration.
      mTvStart.setText(AppUtils.formatDuration(clipRange.start));
      mTvEnd.setText(AppUtils.formatDuration(clipRange.start + clipRange.duration));
    }
    lifecycle.addObserver(this);
    this.listener = listener;
    // Dismissal by any route reports the clipRange field as it stands at that moment.
    setOnDismissListener(dialog -> {
      if (this.listener != null) {
        this.listener.onResult(this.clipRange);
      }
    });
  }

  @SuppressLint("StaticFieldLeak")
  public void release() {
    playing = false;
    if (player != null) {
      final MediaPlayer releasing = player;
      player = null;
      new AsyncTask<Void, Void, Void>() {
        @Override protected Void doInBackground(Void... voids) {
          try {
            releasing.release();
          } catch (Throwable ignore) {
          }
          return null;
        }
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    if (progressHandler != null) {
      progressHandler.stop();
      progressHandler = null;
    }
  }

  /**
   * Only records the state; if preparation finishes later, PreparedListener sees the flag and
   * releases.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) public void onDestroy() {
    destroyed = true;
  }

  /**
   * Pauses only a player that has started; PreparedListener also checks the flag, so a pause
   * during preparation still takes effect.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) public void onPause() {
    paused = true;
    try {
      if (player != null && playing) {
        player.pause();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) public void onResume() {
    paused = false;
    try {
      if (player != null && playing) {
        player.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Dialog stop, which follows dismissal, frees the player and stops the progress handler.
   */
  @Override public void onStop() {
    super.onStop();
    release();
  }

  /**
   * Exceptions from showing are printed instead of thrown.
   */
  @Override public void show() {
    try {
      super.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Converts clipRange.start from ms to a scroll distance in px, using the same strip width as the
   * constructor: start 3000, duration 15000 and width 1000 give 200 px.
   */
  public final int getStartOffset() {
    int width = AppUtils.getScreenWidth() - AppUtils.dpToPx(40);
    return clipRange.start * width / clipRange.duration;
  }

  /**
   * Seeks and resumes playback, doing nothing until the player reports a positive duration. The
   * offset is clamped to 1..duration, then pulled back so at least one second remains: with a
   * 30000 ms track, 29500 becomes 29000 and 0 becomes 1.
   */
  public void seekTo(int offset) {
    if (player == null) return;
    try {
      if (player.getDuration() <= 0) {
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    offset = Math.min(Math.max(1, offset), player.getDuration());
    if (player.getDuration() - offset < 1000) {
      offset = player.getDuration() - 1000;
    }
    try {
      player.seekTo(offset);
      player.start();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs when async preparation ends and ignores the event if the dialog is no longer showing.
   */
  public class PreparedListener implements MediaPlayer.OnPreparedListener {

    @Override public void onPrepared(MediaPlayer mp) {
      if (!isShowing()) return;
      playing = true;
      try {
        mp.start();
      } catch (Exception ignore) {}
      // A nonzero saved start scrolls the strip and seeks to match, so playback and the list
      // agree.
      if (clipRange.start != 0) {
        mRecyclerView.scrollBy(getStartOffset(), 0);
        seekTo(clipRange.start);
      }
      // Lifecycle events that arrived during preparation are applied now: a destroy releases the
      // player, and a pause pauses the player that was just started.
      if (destroyed) {
        release();
      } else if (paused) {
        mp.pause();
      }
    }
  }

  /**
   * The selected window in ms, as a start offset and a length, plus the track it belongs to;
   * duration also sets how much time the full strip width represents.
   */
  public static class ClipRange {
    public int start;
    public int duration;
    public Music music;

    public ClipRange(int start, int duration, Music music) {
      this.start = start;
      this.duration = duration;
      this.music = music;
    }
  }

  public interface ClipCallback {

    void onResult(ClipRange clipRange);
  }
}
