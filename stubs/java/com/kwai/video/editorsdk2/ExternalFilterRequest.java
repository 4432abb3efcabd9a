// Stands in for the video editor SDK's ExternalFilterRequest, which can't be had here: what an
// external filter is asked to draw (the frames, the sub-assets, the render position in seconds and
// the framebuffer to draw into).
package com.kwai.video.editorsdk2;

import java.util.List;

public class ExternalFilterRequest {
  private final List<ExternalFilterFrameData> frameData;
  private final List<ExternalAnimatedSubAssetData> animatedSubAssetData;
  private final double renderPos;
  private final int targetFbo;

  public ExternalFilterRequest(List<ExternalFilterFrameData> frameData,
      List<ExternalAnimatedSubAssetData> animatedSubAssetData, double renderPos, int targetFbo) {
    this.frameData = frameData;
    this.animatedSubAssetData = animatedSubAssetData;
    this.renderPos = renderPos;
    this.targetFbo = targetFbo;
  }

  public List<ExternalFilterFrameData> getFrameData() {
    return frameData;
  }

  public List<ExternalAnimatedSubAssetData> getAnimatedSubAssetData() {
    return animatedSubAssetData;
  }

  public double getRenderPos() {
    return renderPos;
  }

  public int getTargetFbo() {
    return targetFbo;
  }
}
