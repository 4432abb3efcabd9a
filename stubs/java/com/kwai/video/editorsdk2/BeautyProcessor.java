// Stands in for the video editor SDK's BeautyProcessor, which can't be had here: applies face
// beautification to a frame's texture. The beauty library is never present here
// (EditorSdk2Utils.hasBeautyFilterLibrary() is false), so the texture is left as it is.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class BeautyProcessor {
  public void process(int textureId, int format, EditorSdk2.FrameBeautyDesc beautyDesc) {
  }

  public void release() {
  }
}
