package com.braderia.gifshow.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most {@link #COLLAPSED_LINES} lines, ending in an ellipsis when there is
 * more; a long press shows the whole of it, another one folds it again.
 */
public class ReadMoreTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 2;
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnLongClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            return true;
        });
    }
}
