// Stands in for the video editor SDK's ThumbnailGeneratorRequest, which can't be had here: one
// thumbnail asked of a ThumbnailGenerator; its fields live in the Impl.
package com.kwai.video.editorsdk2;

public interface ThumbnailGeneratorRequest {
  ThumbnailGeneratorRequestImpl getImpl();
}
