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
}
