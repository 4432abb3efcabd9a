/*
 * Adapter for the music list. Every row inflates item_music and gets a fresh MusicItemPresenters
 * built with the adapter's category and page, so all rows of one adapter share those values.
 */
package music.popular.list

import android.view.View
import android.view.ViewGroup
import app.common.util.AppUtils as ViewUtils
import com.app.mv.music.R
import com.app.mv.music.model.MusicItem
import music.popular.item.MusicItemPresenters
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class MusicAdapter(
    val categoryId: Long,
    val page: String
) : BaseRecyclerAdapter<MusicItem>() {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_music)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<MusicItem> {
        return MusicItemPresenters(categoryId, page)
    }
}
