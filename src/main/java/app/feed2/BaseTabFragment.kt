/*
 * Base for video-model list tabs. It uses a swipe-refresh layout but turns swipe refresh off,
 * shows EmptyViewHolder as the empty placeholder, and, once the view exists, adds a scroll
 * listener that broadcasts scroll state and a bottom-space decoration.
 */
package app.feed2

import android.os.Bundle
import android.view.View
import app.fragment.list.BaseRecyclerFragment
import app.placeholder2.PlaceholderManager as Placeholder
import app.model.VideoModel
import com.kwai.mv.R.dimen as DimenResIds
import com.kwai.mv.R.layout as LayoutResIds
import app.util.ResourceUtils
import app.widget.recycler.BottomSpaceDecoration

abstract class BaseTabFragment : BaseRecyclerFragment<VideoModel>() {

    override fun getLayoutId(): Int {
        return LayoutResIds.fragment_base_recycler_view_with_swipe_refresh
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, so recyclerView is expected to be set by then; the !!
        // throws if it is still null.
        recyclerView!!.addOnScrollListener(ScrollStateListener())

        // The bottom space equals the home bottom bar height in pixels, so the last item can
        // scroll clear of a bar that tall.
        recyclerView!!.addItemDecoration(
                BottomSpaceDecoration(ResourceUtils.getDimensionPixelSize(DimenResIds.home_bottom_bar_height)))
    }

    override fun createPlaceholder(): Placeholder {
        return EmptyViewHolder(this)
    }

    override fun isSwipeRefreshEnabled(): Boolean {
        return false
    }
}
