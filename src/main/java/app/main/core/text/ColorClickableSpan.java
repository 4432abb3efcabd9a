package app.main.core.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A clickable span drawn in its own colour, without underline; a tap goes to the listener. */
public class ColorClickableSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final int color;

    public ColorClickableSpan(View.OnClickListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
