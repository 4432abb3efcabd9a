/*
 * Each onDraw clips the canvas to a rounded rectangle of the view's current size. Inside the clip,
 * it fills the cover colour if no drawable is set, then lets ImageView draw.
 */
package com.braderia.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners; before an image is set, the cover colour fills the rounded shape
 * (ARGB, transparent by default).
 */
public class RoundAngleImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;
    private int coverColor;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp in pixels, so a density of 3 gives a 24 px corner.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
        // Redraws at once so the new colour shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw, so the rounded shape follows size changes.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // restore drops the clip, so it does not affect whatever draws after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        if (getDrawable() == null) {
            canvas.drawColor(coverColor);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
