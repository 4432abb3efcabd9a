// Stands in for the image-filter fork's org.wysaid.common.FrameBufferObject, which can't be had
// here: a GL framebuffer drawing into a texture.
package org.wysaid.common;

import android.opengl.GLES20;

public class FrameBufferObject {
  public int mFramebufferID;

  public FrameBufferObject() {
    int[] ids = new int[1];
    GLES20.glGenFramebuffers(1, ids, 0);
    mFramebufferID = ids[0];
  }

  public void bind() {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebufferID);
  }

  public void bindTexture(int texture) {
    bind();
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, texture, 0);
  }

  public void release() {
    GLES20.glDeleteFramebuffers(1, new int[] {mFramebufferID}, 0);
    mFramebufferID = 0;
  }
}
