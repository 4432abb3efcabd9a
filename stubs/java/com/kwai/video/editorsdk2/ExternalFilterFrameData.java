// Stands in for the video editor SDK's ExternalFilterFrameData, which can't be had here: one frame
// handed to an external filter (its texture, size and original time in seconds).
package com.kwai.video.editorsdk2;

public class ExternalFilterFrameData {
  private final int texture;
  private final int textureWidth;
  private final int textureHeight;
  private final double textureOriginalPts;

  public ExternalFilterFrameData(int texture, int textureWidth, int textureHeight, double textureOriginalPts) {
    this.texture = texture;
    this.textureWidth = textureWidth;
    this.textureHeight = textureHeight;
    this.textureOriginalPts = textureOriginalPts;
  }

  public int getTexture() {
    return texture;
  }

  public int getTextureWidth() {
    return textureWidth;
  }

  public int getTextureHeight() {
    return textureHeight;
  }

  public double getTextureOriginalPts() {
    return textureOriginalPts;
  }
}
