// Stands in for the video editor SDK's FaceSmooth, which can't be had here. The SDK smooths faces
// in the AE sub-assets on the GPU; this plain stand-in keeps the face data it is given and leaves
// the frames as they are.
package com.kwai.video.editorsdk2.facesmooth;

import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Face;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FaceSmooth {
  private Map<Long, List<EditorSdk2Face.FaceData>> faceData = Collections.emptyMap();

  public void init(FMAEAssetsManager assetsManager) {
    faceData = Collections.emptyMap();
  }

  public void init(FMAEAssetsManager assetsManager, Map<Long, List<EditorSdk2Face.FaceData>> faceData) {
    this.faceData = faceData;
  }

  public void process(FMAEAssetsManager assetsManager, List<ExternalAnimatedSubAssetData> subAssets) {
  }
}
