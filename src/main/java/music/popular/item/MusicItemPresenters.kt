/*
 * Groups the child presenters that each bind one part of a music row, passing the list's category
 * and page to those that report actions or branch on the category.
 */
package music.popular.item

import com.app.mv.music.R
import com.app.mv.music.model.MusicItem
import e.a.a.t1.recycler.adapter.RecyclerPresenter

internal class MusicItemPresenters(categoryId: Long, page: String) :
    RecyclerPresenter<MusicItem>() {

    init {
        addPresenter(0, MusicInfoPresenter())
        addPresenter(R.id.lyric, LyricPresenter())
        addPresenter(R.id.tv_use, MusicUsePresenter(categoryId, page))
        addPresenter(0, MusicActionPresenter(categoryId, page))
        addPresenter(R.id.music_favorite, FavoritePresenter(categoryId, page))
        addPresenter(0, MusicDeletePresenter(categoryId, page))
        addPresenter(0, AdVipTagPresenter())
    }
}
