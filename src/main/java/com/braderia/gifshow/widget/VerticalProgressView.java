/*
 * Draws a solid bar that fills from the bottom. The setters clamp the value or change the colour,
 * then request a redraw, and onDraw derives the bar's top edge from the progress.
 */
package com.braderia.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar that fills from the bottom up as the progress goes from 0 to 100, in the progress colour. */
public class VerticalProgressView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float progress;

  public VerticalProgressView(Context context) {
    this(context, null);
  }

  public VerticalProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(Color.WHITE);
  }

  public void setProgress(float progress) {
    // Out-of-range values are clamped, so 150 draws a full bar and -5 draws nothing.
    this.progress = Math.max(0f, Math.min(100f, progress));
    invalidate();
  }

  public void setProgressColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // With height 200 and progress 25 the top is 150, so the bottom 50 pixels are filled.
    float top = getHeight() * (1f - progress / 100f);
    canvas.drawRect(0, top, getWidth(), getHeight(), paint);
  }
}
