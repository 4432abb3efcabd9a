// Stands in for the video editor SDK's ThumbnailGeneratorCacheParams, which can't be had here: the
// thumbnail cache limits; their fields live in the Impl.
package com.kwai.video.editorsdk2;

public interface ThumbnailGeneratorCacheParams {
  ThumbnailGeneratorCacheParamsImpl getImpl();
}
