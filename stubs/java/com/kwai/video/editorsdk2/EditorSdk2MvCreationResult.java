// Stands in for the video editor SDK's EditorSdk2MvCreationResult, which can't be had here: the
// project made from an MV template, or the error that stopped it.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.List;

public interface EditorSdk2MvCreationResult {
  EditorSdk2.VideoEditorProject getProject();

  List<EditorSdk2MvAsset> getMvAssets();

  List<Integer> getRenderPosList();

  int getVideoWidth();

  int getVideoHeight();

  /** 0 when the project was made. */
  int getErrorCode();

  String getErrorMessage();
}
