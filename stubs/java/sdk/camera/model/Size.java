// Stands in for the camera SDK's Size (sdk.camera.model), which can't be had here: a width and a
// height in pixels.
package sdk.camera.model;

public class Size {
  private final int width;
  private final int height;

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
