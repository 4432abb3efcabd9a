// Stands in for the video editor SDK's ExternalFilterRequestListenerV2, which can't be had here:
// the base of the app's per-frame filters. By default a frame passes through untouched and no CPU
// copy of it is asked for (null config); a FilterInitRequest release notice reaches releaseFilter.
package com.kwai.video.editorsdk2;

public abstract class ExternalFilterRequestListenerV2 {

  public void init(ExternalFilterInitParams params) {
  }

  public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
    return new ExternalFilterResult();
  }

  public ExternalFilterResult filterProcessedFrame(ExternalFilterRequest request) {
    return new ExternalFilterResult();
  }

  public ExternalFilterDataFormatConfig willFilterOriginalFrame(FilterConfigRequest request) {
    return null;
  }

  public ExternalFilterDataFormatConfig willFilterProcessedFrame(FilterConfigRequest request) {
    return null;
  }

  public void releaseFilter(ExternalFilterReleaseParams params) {
  }

  public void releaseFilter(FilterInitRequest request) {
    releaseFilter(new ExternalFilterReleaseParams());
  }
}
