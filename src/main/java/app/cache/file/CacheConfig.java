/*
 * Carries a disk cache's directory name, size limit and file-count limit, copied from a Builder's
 * public fields when the config is constructed.
 */
package app.cache.file;

public final class CacheConfig {

  /**
   * 本地缓存路径
   */
  public String directory;

  /**
   * 本地缓存文件最大值
   */
  public int maxSize;

  /**
   * 本地缓存文件的最大数量
   */
  public int maxCount;

  public CacheConfig(Builder builder) {
    directory = builder.directory;
    maxSize = builder.maxSize;
    maxCount = builder.maxCount;
  }

  public int getMaxCount() {
    return maxCount;
  }

  public static class Builder {
    public String directory;
    public int maxSize;
    public int maxCount;
  }
}
