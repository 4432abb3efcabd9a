// Stands in for the video editor SDK's EditorSdkLogger, which can't be had here: passes the SDK's
// log lines to the logger the app set, or to android.util.Log when none is set.
package com.kwai.video.editorsdk2.logger;

import android.util.Log;

public final class EditorSdkLogger {
  private static volatile EditorSdkDebugLogger debugLogger;

  private EditorSdkLogger() {}

  public static void setDebugLogger(EditorSdkDebugLogger logger) {
    debugLogger = logger;
  }

  public static void i(String tag, String msg) {
    EditorSdkDebugLogger l = debugLogger;
    if (l != null) {
      l.i(tag, msg, null);
    } else {
      Log.i(tag, msg);
    }
  }

  public static void w(String tag, String msg) {
    EditorSdkDebugLogger l = debugLogger;
    if (l != null) {
      l.w(tag, msg, null);
    } else {
      Log.w(tag, msg);
    }
  }

  public static void e(String tag, String msg) {
    EditorSdkDebugLogger l = debugLogger;
    if (l != null) {
      l.e(tag, msg, null);
    } else {
      Log.e(tag, msg);
    }
  }
}
