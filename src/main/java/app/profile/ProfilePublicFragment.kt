package app.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.core.fragment.recycler.paging.PageList
import app.common.util.AppUtils
import app.fragment.list.BaseRecyclerFragment
import app.model.VideoModel
import app.mv.util.DetailConfig
import app.profile.grid.ProfileCoverPresenterSet
import app.util.SettingsStore
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * A user's profile page: the two-column grid of the videos they published. Without a user id it
 * shows the logged-in user's own videos (private ones too); a tap on a cover opens the detail stream
 * over the same list.
 */
class ProfilePublicFragment : BaseRecyclerFragment<VideoModel>() {

    /** The page list the grid's cells open the detail stream with. */
    val pages: PageList<*, VideoModel>
        get() = pageList

    private val userId: Long
        get() = arguments?.getLong(KEY_USER_ID, -1L)?.takeIf { it > 0 } ?: SettingsStore.getUserId()

    /** Another user's page is public; the own page also lists private videos. */
    private val isPublic: Boolean
        get() = userId != SettingsStore.getUserId()

    override fun isFooterEnabled(): Boolean = false

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    override fun createAdapter(): BaseRecyclerAdapter<VideoModel> = ProfileVideoAdapter(isPublic)

    override fun createPageList(): PageList<*, VideoModel> = ProfilePublicPageList(userId)

    private class ProfileVideoAdapter(private val isPublic: Boolean) : BaseRecyclerAdapter<VideoModel>() {
        override fun createView(parent: ViewGroup, viewType: Int): View =
            AppUtils.inflate(parent, R.layout.item_profile_video)

        override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel> =
            ProfileCoverPresenterSet(isPublic, (if (isPublic) DetailConfig.PROFILE_PUBLIC else DetailConfig.PROFILE).name)
    }

    companion object {
        const val KEY_USER_ID = "KEY_USER_ID"

        @JvmStatic
        fun newInstance(userId: Long): ProfilePublicFragment = ProfilePublicFragment().apply {
            arguments = Bundle().apply { putLong(KEY_USER_ID, userId) }
        }
    }
}
