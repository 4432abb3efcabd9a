// Stands in for the face-effects SDK's FMAEBlendMode (com.kwai.FaceMagic.nativePort), which can't be
// had here: the blend modes an AE template names by index, each mapped to the image-filter blend mode.
package com.kwai.FaceMagic.nativePort;

import org.wysaid.common.CGEBlendMode;

public enum FMAEBlendMode {
  Normal, Add, Multiply, Screen, Overlay, Darken, Lighten, ColorDodge, ColorBurn, HardLight,
  SoftLight, Difference, Exclusion;

  public CGEBlendMode toCGEBlendMode() {
    return CGEBlendMode.values()[ordinal()];
  }
}
