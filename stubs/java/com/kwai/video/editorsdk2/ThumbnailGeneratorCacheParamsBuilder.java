// Stands in for the video editor SDK's ThumbnailGeneratorCacheParamsBuilder, which can't be had
// here: builds ThumbnailGeneratorCacheParams.
package com.kwai.video.editorsdk2;

public interface ThumbnailGeneratorCacheParamsBuilder {
  ThumbnailGeneratorCacheParamsBuilder setLimitCountOver(boolean limitCountOver);

  ThumbnailGeneratorCacheParamsBuilder setSize(int size);

  ThumbnailGeneratorCacheParamsBuilder setCountLimitMax(int countLimitMax);

  ThumbnailGeneratorCacheParams build();
}
