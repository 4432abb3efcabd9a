// Stands in for the face-effects SDK's FMAEExport, which can't be had here. The SDK renders an AE
// template into a texture frame by frame; this plain stand-in renders nothing: it opens the template
// folder (null when it is missing), keeps the time it is moved to, and its result is texture 0.
package com.kwai.FaceMagic.nativePort;

import java.io.File;

public class FMAEExport {
  private final FMAEAssetsManager assetsManager = new FMAEAssetsManager();
  private float time;

  public enum DecryptKey {
    None, Preset_1, Preset_2, Preset_3, Preset_4, Preset_5
  }

  private FMAEExport() {}

  public static FMAEExport create(String templateDir, String outputPath, DecryptKey key) {
    return new File(templateDir).isDirectory() ? new FMAEExport() : null;
  }

  public FMAEAssetsManager assetsManager() {
    return assetsManager;
  }

  /** The start and end of the template's visible time, in seconds. */
  public float[] visibleTime() {
    return new float[] {0f, 0f};
  }

  public void updateTo(float time) {
    this.time = time;
  }

  public void render() {
  }

  public int getResult() {
    return 0;
  }

  public void release() {
  }
}
