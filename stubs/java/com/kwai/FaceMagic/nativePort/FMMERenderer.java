// Stands in for the face-effects SDK's FMMERenderer, which can't be had here: the face effect
// renderer the app releases with its filter.
package com.kwai.FaceMagic.nativePort;

public class FMMERenderer {
  public void release() {
  }
}
