package app.ui.tab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** One tab of a PagerSlidingTabStrip: its title, with an optional dot at the top end corner. */
public class TabTextView extends TextView {
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabTextView(Context context) {
        this(context, null);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.TRANSPARENT);
    }

    /** A transparent color hides the dot. */
    public void setDotColor(int color) {
        mDotPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Color.alpha(mDotPaint.getColor()) == 0) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(getWidth() - radius, radius, radius, mDotPaint);
    }
}
