// Stands in for the camera SDK's CameraController (sdk.camera.controller), which can't be had here:
// which camera faces the user, its flash mode and the capture and preview sizes. No device is
// opened; the state a caller sets is what it reads back.
package sdk.camera.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import app.camera.flash.FlashController.FlashMode;
import sdk.camera.model.Size;

import java.util.ArrayList;
import java.util.List;

public class CameraController {
  public enum CameraState {
    IdleState,
    OpeningState,
    PreviewState,
    RecordingState,
    ClosedState
  }

  private final List<FlashMode> supportedFlashModes = new ArrayList<>();
  private CameraState state = CameraState.IdleState;
  private boolean frontCamera = true;
  private FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
  private Size captureSize;
  private Size previewSize;

  public CameraController(Context context, Size captureSize) {
    this.captureSize = captureSize;
    this.previewSize = captureSize;
    supportedFlashModes.add(FlashMode.FLASH_MODE_OFF);
    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
      supportedFlashModes.add(FlashMode.FLASH_MODE_TORCH);
    }
  }

  public CameraState getState() {
    return state;
  }

  public void setState(CameraState state) {
    this.state = state;
  }

  public boolean isFrontCamera() {
    return frontCamera;
  }

  /** Turns to the front or back camera; the flash goes off, as on a real device. */
  public void switchCamera(boolean front) {
    frontCamera = front;
    flashMode = FlashMode.FLASH_MODE_OFF;
  }

  public List<FlashMode> getSupportedFlashModes() {
    return supportedFlashModes;
  }

  public FlashMode getFlashMode() {
    return flashMode;
  }

  public void setFlashMode(FlashMode mode) {
    if (supportedFlashModes.contains(mode)) {
      flashMode = mode;
    }
  }

  public Size getCameraCaptureSize() {
    return captureSize;
  }

  public Size getPreviewSize() {
    return previewSize;
  }

  public void updatePreviewResolution(Size size) {
    previewSize = size;
  }
}
