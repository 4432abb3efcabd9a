// Stands in for the video editor SDK's EditorSdkDebugLogger, which can't be had here: the log sink
// the app hands to EditorSdkLogger.
package com.kwai.video.editorsdk2.logger;

public interface EditorSdkDebugLogger {
  void v(String tag, String msg, Throwable tr);

  void d(String tag, String msg, Throwable tr);

  void i(String tag, String msg, Throwable tr);

  void w(String tag, String msg, Throwable tr);

  void e(String tag, String msg, Throwable tr);
}
