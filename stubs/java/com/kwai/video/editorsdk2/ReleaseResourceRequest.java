// Stands in for the video editor SDK's ReleaseResourceRequest, which can't be had here: asks a
// renderer to free its resources, with or without the westeros effects.
package com.kwai.video.editorsdk2;

public class ReleaseResourceRequest {
  private final boolean releaseWesteros;

  public ReleaseResourceRequest(boolean releaseWesteros) {
    this.releaseWesteros = releaseWesteros;
  }

  public boolean getReleaseWesteros() {
    return releaseWesteros;
  }
}
