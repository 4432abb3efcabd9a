/*
 * Draws a progress ring. setProgress clamps the value to 0..100 and requests a redraw, and onDraw
 * turns that value into a clockwise arc.
 */
package com.braderia.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as the progress goes from 0 to 100. */
public class RoundProgressView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private int progress;

  public RoundProgressView(Context context) {
    this(context, null);
  }

  public RoundProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.WHITE);
    paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
  }

  public void setProgress(int progress) {
    this.progress = Math.max(0, Math.min(100, progress));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Half the stroke falls outside its path, so this inset keeps the ring from being clipped at
    // the view's edges.
    float inset = paint.getStrokeWidth() / 2;
    bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    // The sweep is 360 × progress / 100, so progress 25 gives 90 degrees measured from the top.
    canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
  }
}
