// Stands in for the video editor SDK's ThumbnailGeneratorRequestImpl, which can't be had here: the
// fields of one thumbnail request (size 0x0 means the generator's size; each request has a random
// job id).
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public class ThumbnailGeneratorRequestImpl implements ThumbnailGeneratorRequest {
  public int mWidth;
  public int mHeight;
  public double mPositionSec;
  public double mTolerance = 0.001d;
  public boolean mIsHighPriority;
  public int mRenderFlags;
  public Bitmap mOriginalBitmap;
  public long mJobId = EditorSdk2Utils.getRandomID();

  @Override
  public ThumbnailGeneratorRequestImpl getImpl() {
    return this;
  }
}
