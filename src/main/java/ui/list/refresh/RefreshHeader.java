/*
 * Indicator-style pull-to-refresh header that changes only the indicator colour from its parent.
 */
package ui.list.refresh;

import android.content.Context;
import android.graphics.Color;

// 下拉刷新头
public class RefreshHeader extends com.scwang.smartrefresh.header.IndicatorHeader {
    public RefreshHeader(Context context) {
        super(context);
        indicatorView.setIndicatorColor(Color.parseColor("#CC32548A"));
    }
}
