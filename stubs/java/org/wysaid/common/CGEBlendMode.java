// Stands in for the image-filter fork's blend modes, which can't be had here: the modes a
// BlendTextureDrawer is created with.
package org.wysaid.common;

public enum CGEBlendMode {
  Normal, Add, Multiply, Screen, Overlay, Darken, Lighten, ColorDodge, ColorBurn, HardLight,
  SoftLight, Difference, Exclusion
}
