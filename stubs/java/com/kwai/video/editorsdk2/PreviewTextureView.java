// Stands in for the video editor SDK's PreviewTextureView, which can't be had here. The SDK draws
// the bound PreviewPlayer's frames on its own GL thread; this stand-in draws nothing: it holds the
// player, runs queued events in order on its own render thread; events queued while paused wait for onResume.
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreviewTextureView extends TextureView {
  private final ExecutorService renderThread = Executors.newSingleThreadExecutor();
  private PreviewPlayer player;
  private final List<Runnable> waiting = new ArrayList<>();
  private boolean paused;

  public PreviewTextureView(Context context) {
    this(context, null);
  }

  public PreviewTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPreviewPlayer(PreviewPlayer player) {
    this.player = player;
  }

  public PreviewPlayer getPlayer() {
    return player;
  }

  /** Runs the event on the render thread, after the events queued before it. */
  public synchronized void queueEvent(Runnable event) {
    if (paused) {
      waiting.add(event);
    } else {
      renderThread.execute(event);
    }
  }

  public synchronized void onPause() {
    paused = true;
  }

  public synchronized void onResume() {
    paused = false;
    for (Runnable event : waiting) {
      renderThread.execute(event);
    }
    waiting.clear();
  }
}
