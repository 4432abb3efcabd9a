// Stands in for the camera SDK's debug info callback (named app.camera by the shoot code), which
// can't be had here: the preview reports a line of state text to it.
package app.camera;

public abstract class DebugInfoCallback {
  public abstract void onDebugInfo(String info);
}
