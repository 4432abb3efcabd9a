/*
 * Draws a run of text on a rounded rectangle of bgColor, optionally with its own text color and
 * size. Layout calls getSize before draw. getSize measures the text and caches the width, and draw
 * uses that width for the rectangle.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    public final int padding;
    public int width;
    public int bgColor;
    public int textColor;
    public int radius;
    public float textSize;

    public RoundedBackgroundSpan(int bgColor, int radius,int textColor,float textSize,int padding) {
        this.bgColor = bgColor;
        this.radius = radius;
        this.textColor=textColor;
        this.textSize=textSize;
        this.padding = padding;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int lastColor = paint.getColor();
        float textSizeTmp=  paint.getTextSize();

        paint.setColor(this.bgColor);
        paint.setAntiAlias(true);
        float r = x + ((float) this.width);
        // The background reaches from the font's ascent to its descent around baseline y, not from
        // top to bottom of the line.
        RectF rectF = new RectF(x, ((float) y) + paint.ascent(), r, ((float) y) + paint.descent());
        float f = (float) this.radius;
        canvas.drawRoundRect(rectF, f, f, paint);
        if (this.textColor != 0) {
            paint.setColor(this.textColor);
        }else{
            paint.setColor(lastColor);
        }
        if (this.textSize != 0) {
            paint.setTextSize(this.textSize);
        }
        // Text starts radius/3 plus padding to the right of x, so radius 12 and padding 4 give
        // x+8.
        canvas.drawText(text, start, end, x+this.radius/3.0f+padding, ((float) y) + ((paint.getTextSize()-textSizeTmp)+paint.descent()) / 2.0f, paint);
        // The shared paint's text size is restored so later text is not drawn at this span's size.
        paint.setTextSize(textSizeTmp);
    }

    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textSize = paint.getTextSize();

        if (this.textSize != 0) {
            paint.setTextSize(this.textSize);

        }
        // For example, radius 12, padding 4 and text measuring 50 give 12*2/3=8 in integer math,
        // then 8+50+8 for a width of 66.
        this.width = ((int) ((this.radius * 2 / 3) + paint.measureText(text, start, end))) + (this.padding * 2);
        paint.setTextSize(textSize);
        return this.width;
    }
}
