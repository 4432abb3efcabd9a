/*
 * Classic footer whose only change is its title text colour.
 */
package ui.list.refresh;

import android.content.Context;

public class RefreshFooter extends com.scwang.smartrefresh.layout.footer.ClassicsFooter {
    public RefreshFooter(Context context) {
        super(context);
        mTitleText.setTextColor(-1);
    }
}
