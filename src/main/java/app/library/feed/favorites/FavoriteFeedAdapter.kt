/*
 * Adapter for the favorites feed with a single view type: every item inflates the
 * item_template_tab_india layout and is bound by a FavoritePresenterSet, which adds the delete
 * button. Key 100 of extras holds the player manager.
 */
package app.library.feed.favorites

import android.view.View
import android.view.ViewGroup
import app.common.util.AppUtils as ViewUtils
import app.home.R
import app.library.feed.favorites.delete.FavoritePresenterSet
import app.model.MvTemplate as KTemplate
import app.player.PlayerManager
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class FavoriteFeedAdapter : BaseRecyclerAdapter<KTemplate>() {

    init {
        extras[100] = PlayerManager.getInstance()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_template_tab_india)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<KTemplate> {
        return FavoritePresenterSet()
    }

}
