// Stands in for the video editor SDK's FilterConfigRequest, which can't be had here: asks an
// external filter which CPU data it wants for the frame about to be filtered.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class FilterConfigRequest {
  public final EditorSdk2.ExternalFilterRequest request;

  private FilterConfigRequest(EditorSdk2.ExternalFilterRequest request) {
    this.request = request;
  }

  public static FilterConfigRequest of(EditorSdk2.ExternalFilterRequest request) {
    return new FilterConfigRequest(request);
  }
}
