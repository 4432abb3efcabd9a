/*
 * Captures the row view in onCreate so that onBind can attach a MusicLongClickListener to it. This
 * presenter then serves as the source of model, category, page and caller context for the whole
 * delete flow. Rows in other categories get no listener set here.
 */
package music.popular.item

import android.view.View
import com.app.mv.music.model.MusicItem
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter

internal class MusicDeletePresenter(val categoryId: Long, val page: String) :
    RecyclerPresenter<MusicItem>() {

    lateinit var mItemView: View
    override fun onCreate() {
        mItemView = view
    }

    override fun onBind(model: MusicItem, callerContext: HolderContext) {
        // Long-press deletion is only offered for category -1.
        if (categoryId == -1L) {
            mItemView.setOnLongClickListener(MusicLongClickListener(this))
        }
    }
}
