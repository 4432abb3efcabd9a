package app.common.core.library;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.kwai.mv.activity.LibraryTabHostActivityV2;

/**
 * As the expanded category header scrolls away, fades the title out and the compressed header in
 * its place; the compressed header can be tapped only while it shows.
 */
public class LibraryOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final LibraryTabHostActivityV2 activity;

    public LibraryOffsetChangedListener(LibraryTabHostActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float fraction = range > 0 ? -verticalOffset / (float) range : 0f;
        activity.mTvTitle.setAlpha(1f - fraction);
        activity.mTabHostCompress.setAlpha(fraction);
        activity.mTabHostCompress.setVisibility(fraction > 0f ? View.VISIBLE : View.INVISIBLE);
    }
}
