// Stands in for the video editor SDK's ThumbnailUnitStatsImpl, which can't be had here: holds one
// thumbnail job's stats message.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class ThumbnailUnitStatsImpl implements ThumbnailUnitStats {
  public final EditorSdk2.PrivateThumbnailUnitStats stats;

  public ThumbnailUnitStatsImpl(EditorSdk2.PrivateThumbnailUnitStats stats) {
    this.stats = stats;
  }
}
