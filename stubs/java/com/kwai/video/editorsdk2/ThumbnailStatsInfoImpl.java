// Stands in for the video editor SDK's ThumbnailStatsInfoImpl, which can't be had here: holds the
// two stats lists.
package com.kwai.video.editorsdk2;

import java.util.List;

public class ThumbnailStatsInfoImpl implements ThumbnailStatsInfo {
  private final List<ThumbnailUnitStats> unitStats;
  private final List<ThumbnailGeneratorDecoderStats> decoderStats;

  public ThumbnailStatsInfoImpl(List<ThumbnailUnitStats> unitStats,
      List<ThumbnailGeneratorDecoderStats> decoderStats) {
    this.unitStats = unitStats;
    this.decoderStats = decoderStats;
  }

  @Override
  public List<ThumbnailUnitStats> getThumbnailUnitStats() {
    return unitStats;
  }

  @Override
  public List<ThumbnailGeneratorDecoderStats> getDecoderStats() {
    return decoderStats;
  }
}
