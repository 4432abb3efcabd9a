// Stands in for the video editor SDK's face model (com.kwai.video.editorsdk2.model.nano.EditorSdk2Face),
// which can't be had here: the face data the editor's face smoothing is given per sub-asset.
package com.kwai.video.editorsdk2.model.nano;

public interface EditorSdk2Face {

  final class FaceData extends EditorSdk2.Message {
    public float[] points = new float[0];
  }
}
