// Stands in for the image-filter fork's CGESubTitleEffect, which can't be had here. The fork draws
// an animated subtitle into a framebuffer; this plain stand-in draws nothing: it keeps its config,
// its position and the time it is moved to, and its height is the text's line count times the
// text size.
package org.wysaid.nativePort;

public class CGESubTitleEffect {

  public enum EffectType {
    NONE, HYPER_COLOR, NEON_FLASH, FILTER_POP, FLASH, SHAKE, JUMP, ROLLING, FALL, SHADOW, GLOWING,
    HEAET_RUSH, BORDER_CHASE, SWING, WIGGLE, BOOM_WITH_COLOR, BUTTERFLY, RANDOM
  }

  /** Times are in milliseconds. */
  public static class EffectConfig {
    public EffectType type = EffectType.NONE;
    public String text = "";
    public int textSize;
    public boolean fakeBoldText;
    public String textColor = "#ffffff";
    public String textBackgroundColor = "#00000000";
    public String assetDir = "";
    public int canvasWidth;
    public int canvasHeight;
    public double startTime;
    public float duration;
    public float fadeInTime;
    public float fadeOutTime;
  }

  private EffectConfig config;
  private float x;
  private float y;
  private double time;

  private CGESubTitleEffect(EffectConfig config) {
    this.config = config;
  }

  /** Null when the config has no text. */
  public static CGESubTitleEffect createWithConfig(EffectConfig config) {
    if (config == null || config.text == null || config.text.isEmpty()) {
      return null;
    }
    return new CGESubTitleEffect(config);
  }

  public void updateConfig(EffectConfig config) {
    this.config = config;
  }

  public int height() {
    return config.text.split("\n", -1).length * config.textSize;
  }

  public void move(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void updateTo(double time) {
    this.time = time;
  }

  public void render(int target) {
  }

  public void release() {
  }
}
