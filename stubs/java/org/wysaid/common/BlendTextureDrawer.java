// Stands in for the image-filter fork's blend drawer (the code names it under a short name only;
// named here org.wysaid.common.BlendTextureDrawer), which can't be had here. It draws a texture
// with blendTexture laid over it; this plain stand-in blends the two by the over texture's alpha
// (normal blending) whatever the mode it was created with.
package org.wysaid.common;

import android.opengl.GLES20;

public class BlendTextureDrawer extends TextureDrawer {
  private static final String FRAGMENT =
      "precision mediump float;\n"
          + "varying vec2 texCoord;\n"
          + "uniform sampler2D inputImageTexture;\n"
          + "uniform sampler2D blendTexture;\n"
          + "uniform vec2 blendFlipScale;\n"
          + "uniform vec2 flipScale;\n"
          + "void main() {\n"
          + "  vec4 src = texture2D(inputImageTexture, texCoord);\n"
          + "  vec2 pos = texCoord * 2.0 - 1.0;\n"
          + "  vec2 blendCoord = (pos / flipScale * blendFlipScale + 1.0) / 2.0;\n"
          + "  vec4 over = texture2D(blendTexture, blendCoord);\n"
          + "  gl_FragColor = vec4(mix(src.rgb, over.rgb, over.a), src.a);\n"
          + "}\n";

  public final CGEBlendMode mode;
  public int blendTexture;
  private float blendFlipScaleX = 1f;
  private float blendFlipScaleY = 1f;

  private BlendTextureDrawer(CGEBlendMode mode) {
    this.mode = mode;
  }

  public static BlendTextureDrawer create(CGEBlendMode mode) {
    BlendTextureDrawer drawer = new BlendTextureDrawer(mode);
    return drawer.init(FRAGMENT) ? drawer : null;
  }

  public void setBlendFlipScale(float x, float y) {
    blendFlipScaleX = x;
    blendFlipScaleY = y;
  }

  @Override
  protected void bindExtra() {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blendTexture);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "blendTexture"), 1);
    GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "blendFlipScale"), blendFlipScaleX, blendFlipScaleY);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
  }
}
