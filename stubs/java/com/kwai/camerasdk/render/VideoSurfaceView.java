// Stands in for the camera SDK's VideoSurfaceView (com.kwai.camerasdk.render), which can't be had
// here: the view the camera preview is drawn on. A plain SurfaceView.
package com.kwai.camerasdk.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {

  public VideoSurfaceView(Context context) {
    super(context);
  }

  public VideoSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private boolean paused;

  /** Starts drawing the preview again (the screen is shown). */
  public void resumePreview() {
    paused = false;
  }

  /** Stops drawing the preview (the screen is left). */
  public void pausePreview() {
    paused = true;
  }

  public boolean isPreviewPaused() {
    return paused;
  }
}
