// Stands in for the uploader SDK's close listener (the code names it uploader.core.UploadCloseListener),
// which can't be had here: told once when an upload ends. status is the HTTP status (0 when none).
package uploader.core;

public interface UploadCloseListener {
  void onClose(CloseReason reason, long status, String responseJson, String statsJson, String fileKey, long sentSize);
}
