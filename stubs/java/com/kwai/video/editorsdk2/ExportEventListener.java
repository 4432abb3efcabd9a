// Stands in for the video editor SDK's ExportEventListener, which can't be had here: what an
// ExportTask reports. Progress runs from 0 to 1.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface ExportEventListener {
  void onProgress(ExportTask task, double progress);

  void onFinished(ExportTask task, EditorSdk2.RenderRange[] renderRanges);

  void onCancelled(ExportTask task);

  void onError(ExportTask task);
}
