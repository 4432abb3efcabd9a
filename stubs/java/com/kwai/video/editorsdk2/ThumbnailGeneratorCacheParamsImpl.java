// Stands in for the video editor SDK's ThumbnailGeneratorCacheParamsImpl, which can't be had here:
// whether to limit the cache by count, its size in bytes and the count limit.
package com.kwai.video.editorsdk2;

public class ThumbnailGeneratorCacheParamsImpl implements ThumbnailGeneratorCacheParams {
  public boolean limitCountOver;
  public int size = 10000000;
  public int countLimitMax;

  @Override
  public ThumbnailGeneratorCacheParamsImpl getImpl() {
    return this;
  }
}
