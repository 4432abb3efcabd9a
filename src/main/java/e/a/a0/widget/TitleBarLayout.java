/*
 * Abstract relative layout for a title bar. Subclasses decide how a view is placed at a
 * ButtonParams position, how a view is bound and how the page title view is set. The three
 * constructors forward to RelativeLayout's matching ones for code creation, XML inflation and
 * styled inflation.
 */
package e.a.a0.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.yoda.model.ButtonParams;

public abstract class TitleBarLayout extends RelativeLayout {
    public TitleBarLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public abstract void bindPosition(ButtonParams.PositionId positionId, View view);

    public abstract void bindView(View view);

    public abstract void setPageTitle(View view);

    public TitleBarLayout(Context context) {
        super(context);
    }

    public TitleBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
