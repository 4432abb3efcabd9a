// Stands in for the video editor SDK's ThumbnailStatsInfo, which can't be had here: a
// ThumbnailGenerator's job stats and decoder stats together.
package com.kwai.video.editorsdk2;

import java.util.List;

public interface ThumbnailStatsInfo {
  List<ThumbnailUnitStats> getThumbnailUnitStats();

  List<ThumbnailGeneratorDecoderStats> getDecoderStats();
}
