package app.cache.file;

import android.os.Environment;
import android.os.StatFs;

import ui.util.HashUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class DiskCache implements FileCache {

  public CacheConfig config;
  /**
   * Volatile so that double-checked locking in getInstance never exposes a half-built instance.
   */
  public static volatile DiskCache instance;

  public static DiskCache getInstance() {
    if (instance == null) {
      synchronized (DiskCache.class) {
        if (instance == null) {
          instance = new DiskCache();
        }
      }
    }
    return instance;
  }

  /**
   * Defaults are a relative directory name, 10 MB total (10 * 1024 * 1024 = 10,485,760 bytes) and
   * at most 100 files.
   */
  public DiskCache() {
    CacheConfig.Builder builder = new CacheConfig.Builder();
    builder.directory = "FontFileCache";
    builder.maxSize = 10 * 1024 * 1024; // 10mb
    builder.maxCount = 100;
    this.config = new CacheConfig(builder);
  }

  /**
   * Returns whether the cached file for url exists, and updates its modified time so the
   * oldest-first deletion in trim spares it.
   */
  public boolean checkAndTouch(String url) {
    File file = new File(app.storage.AppDirs.getTemplateFontDir(), getFileName(url));
    if (file.exists()) {
      if (file.exists()) {
        file.setLastModified(System.currentTimeMillis());
      }
      return true;
    }
    return false;
  }

  /**
   * Evicts the least recently modified ".cach" files, first by total size or low free space, then
   * by file count.
   */
  public void trim(File currentFile) {
    if (currentFile == null) {
      return;
    }

    File dir = new File(config.directory);
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }

    int dirSize = 0;
    for (File file : files) {
      // Only files with the cache suffix are counted and deleted; other entries still occupy slots
      // in the sorted array.
      if (file.getName().contains(".cach")) {
        dirSize += file.length();
      }
    }

    boolean shouldShrink = dirSize > config.maxSize;
    if (!shouldShrink) {
      // 判断系统剩余空间是否足够
      StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
      double freeSpace = (double) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
      // Storage below 10 MB free also forces eviction, even when the cache is under its size
      // limit.
      shouldShrink = (int) freeSpace < 10 * 1024 * 1024;
    }

    if (shouldShrink) {
      // Removes roughly 40% of the entries plus one, for example 20 files gives (int)(8 + 1) = 9.
      int removeFactor = (int) ((0.4 * files.length) + 1);
      // Sorted oldest first, so the least recently touched entries go first.
      Arrays.sort(files, new LastModifiedComparator());
      for (int i = 0; i < removeFactor && i < files.length; i++) {
        if (files[i].getName().contains(".cach")) {
          files[i].delete();
        }
      }
    }

    // 根据cache文件个数删除
    if (files.length > config.getMaxCount()) {
      Arrays.sort(files, new LastModifiedComparator());
      // Removes the oldest entries beyond maxCount, for example 130 entries with a limit of 100
      // covers the 30 oldest.
      for (int i = 0; i < files.length - config.getMaxCount(); i++) {
        if (files[i].getName().contains(".cach")) {
          files[i].delete();
        }
      }
    }
  }

  /**
   * The ".cach" suffix is what trim uses to recognise cache files.
   */
  public String getFileName(String url) {
    return HashUtil.md5(url) + ".cach";
  }

  public class LastModifiedComparator implements Comparator {
    @Override
    public int compare(Object f1, Object f2) {
      File file1 = (File) f1;
      File file2 = (File) f2;
      return Long.compare(file1.lastModified(), file2.lastModified());
    }
  }
}
