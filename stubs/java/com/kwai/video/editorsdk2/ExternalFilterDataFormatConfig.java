// Stands in for the video editor SDK's ExternalFilterDataFormatConfig, which can't be had here: the
// CPU copy of the frame an external filter asks for (format and size; NONE means no CPU copy).
package com.kwai.video.editorsdk2;

public class ExternalFilterDataFormatConfig {
  public CpuDataFormat cpuDataFormat = CpuDataFormat.CPU_DATA_FORMAT_NONE;
  public int cpuDataWidth;
  public int cpuDataHeight;

  public enum CpuDataFormat {
    CPU_DATA_FORMAT_NONE(0),
    CPU_DATA_FORMAT_RGBA(1),
    CPU_DATA_FORMAT_YUV420P(2);

    private final int value;

    CpuDataFormat(int value) {
      this.value = value;
    }

    public int intValue() {
      return value;
    }
  }
}
