// Stands in for the camera SDK's beauty parameters (named app.video.camera.sdk.beauty by the shoot
// code), which can't be had here: which beauty passes the preview applies.
package app.video.camera.sdk.beauty;

public class BeautyParams {
  public final boolean smooth;
  public final boolean bright;
  public final boolean deform;
  public final boolean enabled;

  public BeautyParams(boolean smooth, boolean bright, boolean deform, boolean enabled) {
    this.smooth = smooth;
    this.bright = bright;
    this.deform = deform;
    this.enabled = enabled;
  }
}
