// Stands in for the video editor SDK's ThumbnailGeneratorDecoderStatsImpl, which can't be had here:
// holds one decoder's stats message.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class ThumbnailGeneratorDecoderStatsImpl implements ThumbnailGeneratorDecoderStats {
  public final EditorSdk2.PrivateDecoderStats stats;

  public ThumbnailGeneratorDecoderStatsImpl(EditorSdk2.PrivateDecoderStats stats) {
    this.stats = stats;
  }
}
