/*
 * Shows the lyric indicator on a music row only when the music has a non-empty lyric URL; a null
 * or empty URL hides it with GONE.
 */
package music.popular.item

import android.text.TextUtils
import android.view.View
import app.common.util.AppUtils as ViewUtils
import com.app.mv.music.R
import com.app.mv.music.model.MusicItem
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter

internal class LyricPresenter : RecyclerPresenter<MusicItem>() {

    private val mLyricView: View by ViewUtils.lazyView(this, R.id.lyric)

    override fun onBind(model: MusicItem, callerContext: HolderContext) {
        mLyricView.visibility =
            if (TextUtils.isEmpty(model.music.mLyricUrl)) View.GONE else View.VISIBLE
    }
}
