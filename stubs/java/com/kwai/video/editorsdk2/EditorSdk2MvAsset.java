// Stands in for the video editor SDK's EditorSdk2MvAsset, which can't be had here: one asset of an
// MV template (its id, size and whether the user may replace it).
package com.kwai.video.editorsdk2;

public interface EditorSdk2MvAsset {
  String getRefId();

  int getWidth();

  int getHeight();

  boolean isReplaceable();
}
