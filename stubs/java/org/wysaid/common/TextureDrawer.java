// Stands in for the image-filter fork's org.wysaid.common.TextureDrawer, which can't be had here:
// draws a texture over the whole viewport of the bound framebuffer, with a flip/scale of its
// coordinates.
package org.wysaid.common;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureDrawer {
  private static final String VERTEX =
      "attribute vec2 vPosition;\n"
          + "varying vec2 texCoord;\n"
          + "uniform vec2 flipScale;\n"
          + "void main() {\n"
          + "  gl_Position = vec4(vPosition, 0.0, 1.0);\n"
          + "  texCoord = (vPosition * flipScale + 1.0) / 2.0;\n"
          + "}\n";
  private static final String FRAGMENT =
      "precision mediump float;\n"
          + "varying vec2 texCoord;\n"
          + "uniform sampler2D inputImageTexture;\n"
          + "void main() {\n"
          + "  gl_FragColor = texture2D(inputImageTexture, texCoord);\n"
          + "}\n";
  private static final float[] QUAD = {-1f, -1f, 1f, -1f, 1f, 1f, -1f, 1f};

  protected int program;
  private final FloatBuffer vertices = ByteBuffer.allocateDirect(QUAD.length * 4)
      .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
  private float flipScaleX = 1f;
  private float flipScaleY = 1f;

  protected TextureDrawer() {}

  public static TextureDrawer create() {
    TextureDrawer drawer = new TextureDrawer();
    return drawer.init(FRAGMENT) ? drawer : null;
  }

  protected boolean init(String fragmentShader) {
    int vs = compile(GLES20.GL_VERTEX_SHADER, VERTEX);
    int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
    program = GLES20.glCreateProgram();
    GLES20.glAttachShader(program, vs);
    GLES20.glAttachShader(program, fs);
    GLES20.glLinkProgram(program);
    GLES20.glDeleteShader(vs);
    GLES20.glDeleteShader(fs);
    int[] linked = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
    return linked[0] != 0;
  }

  private static int compile(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    return shader;
  }

  public void setFlipScale(float x, float y) {
    flipScaleX = x;
    flipScaleY = y;
  }

  public void drawTexture(int texture) {
    drawTexture(texture, GLES20.GL_TEXTURE_2D);
  }

  public void drawTexture(int texture, int target) {
    GLES20.glUseProgram(program);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(target, texture);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
    GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "flipScale"), flipScaleX, flipScaleY);
    bindExtra();
    int position = GLES20.glGetAttribLocation(program, "vPosition");
    vertices.position(0);
    GLES20.glEnableVertexAttribArray(position);
    GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    GLES20.glDisableVertexAttribArray(position);
  }

  /** Sets what a subclass's shader needs beyond the input texture. */
  protected void bindExtra() {
  }

  public void release() {
    GLES20.glDeleteProgram(program);
    program = 0;
  }
}
