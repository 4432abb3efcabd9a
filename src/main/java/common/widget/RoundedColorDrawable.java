/*
 * Fills its bounds with one colour, rounding only the corners whose flags are set. The path is
 * rebuilt on every draw, so bounds and flags read at draw time are what show.
 */
package common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A solid colour with the corners chosen through the round* flags rounded by one radius (in
 * pixels); the other corners stay square.
 */
public class RoundedColorDrawable extends Drawable {
    public boolean roundTopLeft = true;
    public boolean roundTopRight = true;
    public boolean roundBottomLeft = true;
    public boolean roundBottomRight = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedColorDrawable(int color, float radius) {
        paint.setColor(color);
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // Reusing the fields avoids allocating a Path and RectF per frame; reset clears the
        // previous frame's shape.
        rect.set(getBounds());
        float topLeft = roundTopLeft ? radius : 0f;
        float topRight = roundTopRight ? radius : 0f;
        float bottomRight = roundBottomRight ? radius : 0f;
        float bottomLeft = roundBottomLeft ? radius : 0f;
        path.reset();
        // The radii go as x,y pairs clockwise from top-left, e.g. radius 8 with only the top flags
        // set gives {8,8,8,8,0,0,0,0}.
        path.addRoundRect(rect, new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // This sets the paint's alpha, replacing the alpha channel of the colour given at
        // construction.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
