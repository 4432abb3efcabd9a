// Stands in for the video editor SDK's SdkErrorStatsImpl, which can't be had here: holds the error.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class SdkErrorStatsImpl implements SdkErrorStats {
  private final EditorSdk2.EditorSdkError error;

  public SdkErrorStatsImpl(EditorSdk2.EditorSdkError error) {
    this.error = error;
  }

  @Override
  public EditorSdk2.EditorSdkError getError() {
    return error;
  }
}
