// Stands in for the uploader SDK's KSUploader (com.ks.ksuploader), which can't be had here. The code
// calls it under short names: a(level) sets the level from which lines are logged, k is the log
// sink. Also holds where uploads go: the system property "ksuploader.url", else the upload path of
// the server named by "mv.server", else the upload path on this machine.
package com.ks.ksuploader;

import uploader.core.LogLevel;

public final class KSUploader {
  public static final String DEFAULT_UPLOAD_URL = "http://localhost:8080/api/upload";

  public interface Logger {
    void log(LogLevel level, String msg, long size);
  }

  public static volatile Logger k;
  private static volatile LogLevel level = LogLevel.KSUploaderLogLevel_Info;

  private KSUploader() {}

  public static void a(LogLevel logLevel) {
    level = logLevel;
  }

  public static String uploadUrl() {
    String server = System.getProperty("mv.server");
    return System.getProperty("ksuploader.url",
        server != null ? server.replaceFirst("/*$", "/") + "api/upload" : DEFAULT_UPLOAD_URL);
  }

  /** Passes the line to k when its level is at or above the one set. */
  public static void log(LogLevel lineLevel, String msg, long size) {
    Logger logger = k;
    if (logger != null && lineLevel.ordinal() >= level.ordinal()) {
      logger.log(lineLevel, msg, size);
    }
  }
}
