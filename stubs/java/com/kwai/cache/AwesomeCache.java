// Stands in for the maker's video cache (com.kwai.cache.AwesomeCache), which can't be had here. A
// small working replacement: a URL's bytes are kept in one file per key in a folder (the system
// property "awesomecache.dir", else "awesome_cache" in the temp folder); an export task copies a
// key's file out, fetching the URL over OkHttp first when the key is not cached yet.
package com.kwai.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AwesomeCache {
  public static final int ERROR_IO = -1;
  public static final int ERROR_HTTP = -2;

  private static final OkHttpClient CLIENT = new OkHttpClient();

  private AwesomeCache() {}

  static File cacheDir() {
    String dir = System.getProperty("awesomecache.dir");
    File folder = dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "awesome_cache");
    folder.mkdirs();
    return folder;
  }

  static File cachedFile(String key) {
    return new File(cacheDir(), key);
  }

  public static boolean isFullyCached(String key) {
    return cachedFile(key).isFile();
  }

  public static long getCachedBytes() {
    long total = 0;
    File[] files = cacheDir().listFiles();
    if (files != null) {
      for (File f : files) {
        total += f.length();
      }
    }
    return total;
  }

  public static void clearCacheDir() {
    File[] files = cacheDir().listFiles();
    if (files != null) {
      for (File f : files) {
        f.delete();
      }
    }
  }

  /** A task that writes the key's bytes (fetched from url when not cached) to path. */
  public static CacheTask newExportCachedFileTask(String url, String key, String extra, String path) {
    return new CacheTask() {
      @Override
      public void run(CacheTaskListener listener) {
        File cached = cachedFile(key);
        try {
          if (!cached.isFile()) {
            File part = new File(cacheDir(), key + ".part");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
              if (!response.isSuccessful() || response.body() == null) {
                listener.onFailed(ERROR_HTTP);
                return;
              }
              copy(response.body().byteStream(), part);
            }
            if (!part.renameTo(cached)) {
              listener.onFailed(ERROR_IO);
              return;
            }
          }
          try (InputStream in = new FileInputStream(cached)) {
            copy(in, new File(path));
          }
          listener.onSuccessful();
        } catch (IOException | IllegalArgumentException e) {
          listener.onFailed(ERROR_IO);
        }
      }
    };
  }

  private static void copy(InputStream in, File to) throws IOException {
    try (OutputStream out = new FileOutputStream(to)) {
      byte[] buffer = new byte[64 * 1024];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
    }
  }
}
