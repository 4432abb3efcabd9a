// Stands in for the video editor SDK's ExternalFilterRequestListener, which can't be had here: the
// older external filter callback, handed the raw request message and told when to let go.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface ExternalFilterRequestListener {
  void onExternalFilterRequest(EditorSdk2.ExternalFilterRequest request);

  void onExternalFilterRelease(ExternalFilterRequestType requestType);
}
