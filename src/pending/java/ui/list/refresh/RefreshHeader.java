package ui.list.refresh;

import android.content.Context;
import android.graphics.Color;

// 下拉刷新头
public class RefreshHeader extends e.v.a.a.a {
    public RefreshHeader(Context context) {
        super(context);
        // "#CC32548A" is ARGB; alpha 0xCC is 204 of 255, about 80% opaque.
        f.setIndicatorColor(Color.parseColor("#CC32548A"));
    }
}
