package ui.list.refresh;

import android.content.Context;

public class RefreshFooter extends e.v.a.b.e.c {
    public RefreshFooter(Context context) {
        super(context);
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        d.setTextColor(-1);
    }
}
