// Stands in for the face-effects SDK's FMAEAssetsManager, which can't be had here: the list of
// assets an AE template holds (replaceable photos, fixed videos ...), each with its visible times.
package com.kwai.FaceMagic.nativePort;

import java.util.ArrayList;
import java.util.List;

public class FMAEAssetsManager {
  private final List<FMAEAssets> assets = new ArrayList<>();

  public List<FMAEAssets> assets() {
    return assets;
  }

  public enum FMAEAssetsType {
    IMAGE, VIDEO
  }

  public static class FMAEAssets {
    public String refId = "";
    public String name = "";
    public FMAEAssetsType type = FMAEAssetsType.IMAGE;
    public boolean replaceable;
    public List<Float> visibleTime = new ArrayList<>();
  }
}
