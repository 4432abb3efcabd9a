// Stands in for the video editor SDK's ExternalFilterRequestListenerV2, which can't be had here:
// the base of the app's per-frame filters. By default a frame passes through untouched.
package com.kwai.video.editorsdk2;

public abstract class ExternalFilterRequestListenerV2 {

  public void init(ExternalFilterInitParams params) {
  }

  public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
    return new ExternalFilterResult();
  }

  public void releaseFilter(ExternalFilterReleaseParams params) {
  }
}
