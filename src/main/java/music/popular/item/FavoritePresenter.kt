/*
 * Binds the favorite toggle of a music row. It is hidden for categories -2 and -1; otherwise it is
 * shown, marked selected from the music's relation, and given a FavoriteClickListener.
 */
package music.popular.item

import android.view.View
import android.widget.ImageView
import app.common.util.AppUtils as ViewUtils
import com.app.mv.music.R
import com.app.mv.music.model.MusicItem
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import com.braderia.gifshow.bean.Music

internal class FavoritePresenter(val categoryId: Long, val page: String) :
    RecyclerPresenter<MusicItem>() {

    val mFavoriteView: ImageView by ViewUtils.lazyView(this, R.id.music_favorite)
    override fun onBind(model: MusicItem, callerContext: HolderContext) {
        if (categoryId == -2L || categoryId == -1L) {
            mFavoriteView.visibility = View.GONE
        } else {
            mFavoriteView.visibility = View.VISIBLE
            val music = model.music
            bindFavorite(music)
            mFavoriteView.setOnClickListener(FavoriteClickListener(this, music))
        }
    }

    fun bindFavorite(music: Music) {
        // Selected when mRelation is 1 or 2; any other value, for example 0, leaves the icon
        // unselected.
        mFavoriteView.isSelected =
            music.mRelation == 2 || music.mRelation == 1
    }
}
