/*
 * Library feed fragment for favorites that loads pages from LibraryFavoritePageList, bypassing the
 * ad-aware data source choice, and shows them with FavoriteFeedAdapter. It listens on the EventBus
 * from onCreate to onDestroy, and a TemplateSelection event with a non-null material triggers a
 * full refresh, while events with a null material are ignored here.
 */
package app.library.feed.favorites

import android.os.Bundle
import app.edit.model.TemplateSelection
import app.library.feed.LibraryFeedFragment
import app.home.template.india.feed.favorites.pagelist.LibraryFavoritePageList
import app.model.MvTemplate as KTemplate
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import app.base.core.fragment.recycler.paging.PageList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoriteFeedFragment : LibraryFeedFragment() {

    override fun createDataSource(): PageList<*, KTemplate> = LibraryFavoritePageList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the unregister in onDestroy so events arrive only while the
        // fragment exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateSelection) {
        if (event.material != null) {
            refresh()
        }
    }

    override fun createAdapter(): BaseRecyclerAdapter<KTemplate> {
        return FavoriteFeedAdapter()
    }

}
