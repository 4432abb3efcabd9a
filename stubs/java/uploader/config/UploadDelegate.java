// Stands in for the uploader SDK's delegate (the code names it uploader.config.UploadDelegate),
// which can't be had here: told how far an upload has gone.
package uploader.config;

public interface UploadDelegate {
  default void onProgress(long sentBytes, long totalBytes) {
  }
}
