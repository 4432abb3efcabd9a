// Stands in for the video editor SDK's PreviewPlayer, which can't be had here. The SDK decodes and
// renders the project; this stand-in renders nothing: it keeps the project and a play clock over the
// project's duration (EditorSdk2Utils.getComputedDuration), and reports play, pause, seek, time
// updates with the frame at that time (every 100 ms while playing) and the end to its listener on
// the main thread. With loop on, the clock starts again at 0.
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class PreviewPlayer {
  private static final long TICK_MS = 100;

  public EditorSdk2.VideoEditorProject mProject;
  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private PreviewEventListener previewEventListener;
  private ExternalFilterRequestListenerV2 externalFilterListener;
  private boolean loop;
  private boolean playing;
  private double startPosition;
  private long startedAt;
  private double duration;

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      if (!playing) {
        return;
      }
      double time = getCurrentTime();
      if (time >= duration) {
        if (loop && duration > 0) {
          startPosition = 0;
          startedAt = SystemClock.elapsedRealtime();
          time = 0;
        } else {
          startPosition = duration;
          playing = false;
          PreviewEventListener l = previewEventListener;
          if (l != null) {
            l.onTimeUpdate(PreviewPlayer.this, duration);
            l.onEnd(PreviewPlayer.this);
          }
          return;
        }
      }
      PreviewEventListener l = previewEventListener;
      if (l != null) {
        l.onTimeUpdate(PreviewPlayer.this, time);
        l.onFrameRender(PreviewPlayer.this, time, null);
      }
      mainHandler.postDelayed(this, TICK_MS);
    }
  };

  public PreviewPlayer(Context context) {
    this.context = context;
  }

  public void setProject(EditorSdk2.VideoEditorProject project) {
    mProject = project;
    updateProject();
  }

  /** Takes up the changes made to mProject: its duration may have changed. */
  public void updateProject() {
    duration = mProject == null ? 0 : EditorSdk2Utils.getComputedDuration(mProject);
    if (startPosition > duration) {
      startPosition = duration;
    }
    PreviewEventListener l = previewEventListener;
    if (l != null) {
      l.onLoadedData(this);
    }
  }

  public void setLoop(boolean loop) {
    this.loop = loop;
  }

  public void setPreviewEventListener(PreviewEventListener listener) {
    previewEventListener = listener;
  }

  public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 listener) {
    externalFilterListener = listener;
  }

  public void play() {
    if (playing) {
      return;
    }
    if (startPosition >= duration) {
      startPosition = 0;
    }
    playing = true;
    startedAt = SystemClock.elapsedRealtime();
    PreviewEventListener l = previewEventListener;
    if (l != null) {
      l.onPlay(this);
      l.onPlaying(this);
    }
    mainHandler.postDelayed(tick, TICK_MS);
  }

  public void pause() {
    if (!playing) {
      return;
    }
    startPosition = getCurrentTime();
    playing = false;
    mainHandler.removeCallbacks(tick);
    PreviewEventListener l = previewEventListener;
    if (l != null) {
      l.onPause(this);
    }
  }

  public void seek(double time) {
    PreviewEventListener l = previewEventListener;
    if (l != null) {
      l.onSeeking(this);
    }
    startPosition = Math.max(0, Math.min(time, duration));
    startedAt = SystemClock.elapsedRealtime();
    if (l != null) {
      l.onSeeked(this);
    }
  }

  public boolean isPlaying() {
    return playing;
  }

  /** The play position in seconds. */
  public double getCurrentTime() {
    if (!playing) {
      return startPosition;
    }
    double time = startPosition + (SystemClock.elapsedRealtime() - startedAt) / 1000.0;
    return Math.min(time, duration);
  }

  public void release() {
    playing = false;
    mainHandler.removeCallbacks(tick);
    externalFilterListener = null;
  }
}
