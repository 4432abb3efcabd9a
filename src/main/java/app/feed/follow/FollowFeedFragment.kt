package app.feed.follow

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.core.fragment.recycler.paging.PageList
import app.feed.VideoFeedAdapter
import app.fragment.list.BaseRecyclerFragment
import app.model.VideoModel

/** The follow tab of the photo page: the followed accounts' videos in the two-column feed cards. */
class FollowFeedFragment : BaseRecyclerFragment<VideoModel>() {

    override fun createAdapter() = VideoFeedAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }

    override fun createPageList(): PageList<*, VideoModel> = FollowFeedPageList()
}
