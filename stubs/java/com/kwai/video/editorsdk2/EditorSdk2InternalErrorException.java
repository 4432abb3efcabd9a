// Stands in for the video editor SDK's EditorSdk2InternalErrorException, which can't be had here:
// thrown when a media file can't be opened.
package com.kwai.video.editorsdk2;

public class EditorSdk2InternalErrorException extends Exception {

  public EditorSdk2InternalErrorException(String message) {
    super(message);
  }
}
