/*
 * On a tap, reports the music action for the row's category and page, then re-applies the favorite
 * selection state from the music's current relation.
 */
package music.popular.item

import android.view.View
import com.app.mv.music.data.MusicReporter
import com.braderia.gifshow.bean.Music

internal class FavoriteClickListener(
    val presenter: FavoritePresenter,
    val music: Music
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MusicReporter.reportMusicAction(
            music,
            presenter.categoryId,
            presenter.page
        )
        presenter.bindFavorite(music)
    }

}
