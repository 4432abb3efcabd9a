// Stands in for the video editor SDK's ThumbnailGeneratorCacheParamsBuilderImpl, which can't be had
// here: sets the fields of a new ThumbnailGeneratorCacheParamsImpl.
package com.kwai.video.editorsdk2;

public class ThumbnailGeneratorCacheParamsBuilderImpl implements ThumbnailGeneratorCacheParamsBuilder {
  private final ThumbnailGeneratorCacheParamsImpl params = new ThumbnailGeneratorCacheParamsImpl();

  @Override
  public ThumbnailGeneratorCacheParamsBuilder setLimitCountOver(boolean limitCountOver) {
    params.limitCountOver = limitCountOver;
    return this;
  }

  @Override
  public ThumbnailGeneratorCacheParamsBuilder setSize(int size) {
    params.size = size;
    return this;
  }

  @Override
  public ThumbnailGeneratorCacheParamsBuilder setCountLimitMax(int countLimitMax) {
    params.countLimitMax = countLimitMax;
    return this;
  }

  @Override
  public ThumbnailGeneratorCacheParams build() {
    return params;
  }
}
