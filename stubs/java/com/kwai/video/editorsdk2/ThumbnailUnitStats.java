// Stands in for the video editor SDK's ThumbnailUnitStats, which can't be had here: the stats of
// one thumbnail job as the renderer records them.
package com.kwai.video.editorsdk2;

public interface ThumbnailUnitStats {
}
