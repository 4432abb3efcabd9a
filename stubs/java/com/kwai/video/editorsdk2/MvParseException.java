// Stands in for the video editor SDK's MvParseException, which can't be had here: a template's
// settings or assets file could not be parsed.
package com.kwai.video.editorsdk2;

public class MvParseException extends Exception {

  public MvParseException(String message, Throwable cause) {
    super(message, cause);
  }
}
