// Stands in for the camera SDK's CameraKitProvider, which can't be had here: it makes a CameraKit
// for a preview view. The host's lifecycle manager is not needed by the stand-in.
package common.media.camera.kit.impl;

import android.content.Context;

import com.kwai.camerasdk.render.VideoSurfaceView;
import sdk.kit.camera.CameraKit;

public class CameraKitProvider {
  private static final CameraKitProvider INSTANCE = new CameraKitProvider();

  public static CameraKitProvider getInstance() {
    return INSTANCE;
  }

  public CameraKit createCameraKit(Context context, VideoSurfaceView previewView, Object lifecycleManager) {
    return new CameraKit(context, previewView);
  }
}
