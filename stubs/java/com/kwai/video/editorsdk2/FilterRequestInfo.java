// Stands in for the video editor SDK's FilterRequestInfo, which can't be had here: one frame handed
// to an external filter, with the CPU planes of the original and processed frame in the format the
// filter asked for. It is an ExternalFilterRequest, so a filter's filterOriginalFrame() takes it.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.Collections;

public class FilterRequestInfo extends ExternalFilterRequest {
  public final FrameDataHolder originalFrameData;
  public final FrameDataHolder processedFrameData;
  public final ExternalFilterDataFormatConfig.CpuDataFormat cpuDataFormat;

  private FilterRequestInfo(EditorSdk2.ExternalFilterRequest request, FrameDataHolder originalFrameData,
      FrameDataHolder processedFrameData, ExternalFilterDataFormatConfig.CpuDataFormat cpuDataFormat) {
    super(Collections.<ExternalFilterFrameData>emptyList(),
        Collections.<ExternalAnimatedSubAssetData>emptyList(), request.renderPos, request.targetFbo);
    this.originalFrameData = originalFrameData;
    this.processedFrameData = processedFrameData;
    this.cpuDataFormat = cpuDataFormat;
  }

  public static FilterRequestInfo of(EditorSdk2.ExternalFilterRequest request, FrameDataHolder originalFrameData,
      FrameDataHolder processedFrameData, ExternalFilterDataFormatConfig.CpuDataFormat cpuDataFormat) {
    return new FilterRequestInfo(request, originalFrameData, processedFrameData, cpuDataFormat);
  }
}
