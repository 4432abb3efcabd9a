// Stands in for the video editor SDK's ThumbnailGeneratorRequestBuilder, which can't be had here:
// builds a ThumbnailGeneratorRequest.
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public interface ThumbnailGeneratorRequestBuilder {
  ThumbnailGeneratorRequestBuilder setOriginalBitmap(Bitmap bitmap);

  ThumbnailGeneratorRequestBuilder setTolerance(double tolerance);

  ThumbnailGeneratorRequestBuilder setIsHighPriority(boolean isHighPriority);

  ThumbnailGeneratorRequestBuilder setProjectRenderFlags(int flags);

  ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoColorEffect(boolean on);

  ThumbnailGeneratorRequestBuilder setProjectRenderFlagNoVisualEffect(boolean on);

  ThumbnailGeneratorRequestBuilder setProjectRenderFlagForceTrackAssetFill(boolean on);

  ThumbnailGeneratorRequestBuilder setThumbnailSize(int width, int height);

  ThumbnailGeneratorRequestBuilder setPositionByRenderPositionSec(double positionSec);

  ThumbnailGeneratorRequest build();
}
