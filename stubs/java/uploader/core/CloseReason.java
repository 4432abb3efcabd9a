// Stands in for the uploader SDK's close reasons (the code names them uploader.core.CloseReason),
// which can't be had here: why an upload ended, with the code the app reports.
package uploader.core;

public enum CloseReason {
  KSUploaderCloseReason_UploadSucceeded(0),
  KSUploaderCloseReason_Cancelled(1),
  KSUploaderCloseReason_FileError(2),
  KSUploaderCloseReason_NetworkError(3),
  KSUploaderCloseReason_ServerError(4);

  private final int value;

  CloseReason(int value) {
    this.value = value;
  }

  public int value() {
    return value;
  }
}
