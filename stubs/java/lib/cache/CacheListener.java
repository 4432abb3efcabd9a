// Stands in for the video cache SDK's download listener, which can't be had here: the cache calls
// it with a receipt of the URL being fetched as bytes arrive and when the fetch ends.
package lib.cache;

public interface CacheListener {

  void onProgress(CacheReceipt cacheReceipt);

  void onCancelled(CacheReceipt cacheReceipt);

  void onCompleted(CacheReceipt cacheReceipt);

  void onFragmentCompleted(CacheReceipt cacheReceipt);

  void onFailed(CacheReceipt cacheReceipt);
}
