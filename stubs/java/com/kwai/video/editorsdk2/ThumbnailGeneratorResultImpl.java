// Stands in for the video editor SDK's ThumbnailGeneratorResultImpl, which can't be had here: the
// result ThumbnailGenerator fills. An error comes either as a reason string or as the serialized
// EditorSdkError the renderer returns (type 0 or no bytes means no error).
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class ThumbnailGeneratorResultImpl implements ThumbnailGeneratorResult {
  public Bitmap bitmap;
  public long jobId;
  private String errorReason;
  private boolean emptyResult;

  public void setErrorReason(String reason) {
    errorReason = reason;
  }

  public void setErrorBytes(byte[] errorBytes) {
    if (errorBytes == null || errorBytes.length == 0) {
      return;
    }
    try {
      EditorSdk2.EditorSdkError error = EditorSdk2.EditorSdkError.parseFrom(errorBytes);
      if (error.type != 0) {
        errorReason = "type " + error.type + ", code " + error.code + ": " + error.message;
      }
    } catch (Exception e) {
      errorReason = "Unable to parse protobuf bytes. " + e.getMessage();
    }
  }

  public void setEmptyResult() {
    emptyResult = true;
    bitmap = null;
  }

  public boolean isEmptyResult() {
    return emptyResult;
  }

  @Override
  public boolean hasError() {
    return errorReason != null;
  }

  @Override
  public String getErrorReason() {
    return errorReason;
  }

  @Override
  public Bitmap getThumbnailBitmap() {
    return bitmap;
  }

  public long getJobId() {
    return jobId;
  }
}
