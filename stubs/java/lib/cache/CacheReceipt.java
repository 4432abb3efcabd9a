// Stands in for the video cache SDK's fetch receipt, which can't be had here: what a CacheListener
// is told about the fetch (the URL being fetched).
package lib.cache;

public class CacheReceipt {

  public String url;

  public CacheReceipt(String url) {
    this.url = url;
  }

  @Override
  public String toString() {
    return "CacheReceipt{url=" + url + "}";
  }
}
