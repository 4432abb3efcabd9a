// Stands in for the video editor SDK's FrameDataHolder, which can't be had here: the CPU planes of
// one frame (a buffer and its line size per plane), its size and pixel format.
package com.kwai.video.editorsdk2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FrameDataHolder {
  private final List<ByteBuffer> videoData = new ArrayList<>();
  private final List<Integer> linesize = new ArrayList<>();
  private int width;
  private int height;
  private int format;

  public List<ByteBuffer> getVideoData() {
    return videoData;
  }

  public List<Integer> getLinesize() {
    return linesize;
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void setFormat(int format) {
    this.format = format;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getFormat() {
    return format;
  }

  public void clear() {
    videoData.clear();
    linesize.clear();
    width = 0;
    height = 0;
    format = 0;
  }
}
