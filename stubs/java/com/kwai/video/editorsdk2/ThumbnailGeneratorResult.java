// Stands in for the video editor SDK's ThumbnailGeneratorResult, which can't be had here: what a
// ThumbnailGenerator request gives back (the bitmap, or the reason it failed).
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public interface ThumbnailGeneratorResult {
  Bitmap getThumbnailBitmap();

  boolean hasError();

  String getErrorReason();
}
