// Stands in for the face-effects SDK's FMImageProcess, which can't be had here. The SDK applies a
// filter folder's effect to an image; this plain stand-in hands the input image back: a buffer
// render copies the input pixels to the output, and a texture render reports false (nothing drawn),
// so the caller draws the texture itself.
package com.kwai.FaceMagic.nativePort;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FMImageProcess {
  private final int width;
  private final int height;
  private String effectPath;

  private FMImageProcess(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public static FMImageProcess initWithSize(int width, int height) {
    return new FMImageProcess(width, height);
  }

  public static FMImageProcess initWithSize(int width, int height, boolean flip) {
    return new FMImageProcess(width, height);
  }

  public void setEffectWithPath(String path) throws IOException {
    if (!new File(path).isDirectory()) {
      throw new IOException("No effect folder at " + path);
    }
    effectPath = path;
  }

  public void setPreMultiplyState(boolean preMultiplied) {
  }

  public void renderWithBuffer(ByteBuffer input, ByteBuffer output, int width, int height) {
    ByteBuffer in = input.duplicate();
    in.rewind();
    output.rewind();
    int n = Math.min(Math.min(in.remaining(), output.remaining()), width * height * 4);
    in.limit(n);
    output.put(in);
    output.rewind();
  }

  public boolean render(int texture, int width, int height, int targetFbo) {
    return false;
  }

  public void release() {
  }
}
