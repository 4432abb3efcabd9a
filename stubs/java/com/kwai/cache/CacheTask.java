// Stands in for the maker's video cache task (com.kwai.cache.CacheTask), which can't be had here:
// a job over the cache that reports its end to a listener.
package com.kwai.cache;

public abstract class CacheTask {

  public interface CacheTaskListener {
    void onSuccessful();

    void onCancelled();

    void onFailed(int code);
  }

  /** Runs the job on the calling thread and reports the end to the listener. */
  public abstract void run(CacheTaskListener listener);
}
