// Stands in for the westeros effect engine's FacelessPlugin (face-free effects), which can't be had here: a plugin
// the shoot screen applies to the camera kit; it adds no effect.
package com.kwai.video.westeros.v2.faceless;

import com.kwai.video.westeros.WesterosPlugin;

public class FacelessPlugin extends WesterosPlugin {
  public FacelessPlugin(android.content.Context context) {
  }
}
