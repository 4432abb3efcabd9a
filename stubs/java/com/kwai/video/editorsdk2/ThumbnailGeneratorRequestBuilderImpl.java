// Stands in for the video editor SDK's ThumbnailGeneratorRequestBuilderImpl, which can't be had
// here: sets the fields of a new ThumbnailGeneratorRequestImpl.
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public class ThumbnailGeneratorRequestBuilderImpl implements ThumbnailGeneratorRequestBuilder {
  private final ThumbnailGeneratorRequestImpl request = new ThumbnailGeneratorRequestImpl();

  @Override
  public ThumbnailGeneratorRequestBuilder setOriginalBitmap(Bitmap bitmap) {
    request.mOriginalBitmap = bitmap;
    return this;
  }

  @Override
  public ThumbnailGeneratorRequestBuilder setTolerance(double tolerance) {
    request.mTolerance = tolerance;
    return this;
  }

  @Override
  public ThumbnailGeneratorRequestBuilder setIsHighPriority(boolean isHighPriority) {
    request.mIsHighPriority = isHighPriority;
    return this;
  }

  @Override
  public ThumbnailGeneratorRequestBuilder setProjectRenderFlags(int flags) {
    request.mRenderFlags = flags;
    return this;
  }

  // Each sets or clears one bit of the render flags (ThumbnailGenerator.RENDER_FLAG_*).
  @Override
  public ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoColorEffect(boolean on) {
    return setFlag(8, on);
  }

  @Override
  public ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoVisualEffect(boolean on) {
    return setFlag(2, on);
  }

  @Override
  public ThumbnailGeneratorRequestBuilder setProjectRenderFlagForceTrackAssetFill(boolean on) {
    return setFlag(1024, on);
  }

  private ThumbnailGeneratorRequestBuilder setFlag(int flag, boolean on) {
    request.mRenderFlags = on ? (request.mRenderFlags | flag) : (request.mRenderFlags & ~flag);
    return this;
  }

  @Override
  public ThumbnailGeneratorRequestBuilder setThumbnailSize(int width, int height) {
    request.mWidth = width;
    request.mHeight = height;
    return this;
  }

  @Override
  public ThumbnailGeneratorRequestBuilder setPositionByRenderPositionSec(double positionSec) {
    request.mPositionSec = positionSec;
    return this;
  }

  @Override
  public ThumbnailGeneratorRequest build() {
    return request;
  }
}
