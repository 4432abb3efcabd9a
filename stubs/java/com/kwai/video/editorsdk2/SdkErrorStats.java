// Stands in for the video editor SDK's SdkErrorStats, which can't be had here: the last error a
// renderer recorded (null error means none).
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface SdkErrorStats {
  EditorSdk2.EditorSdkError getError();
}
