// Stands in for the image-filter fork's org.wysaid.algorithm.Vector2, which can't be had here: a 2D point.
package org.wysaid.algorithm;

public class Vector2 {
  public float x;
  public float y;

  public Vector2(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
