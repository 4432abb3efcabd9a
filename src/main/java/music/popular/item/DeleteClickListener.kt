/*
 * Handles the choice made in the long-press menu of a music row. When the delete entry is picked,
 * it posts a DeleteMusicEvent, logs the deletion and removes the item from both the fragment's
 * page list and its adapter. It then shows the empty placeholder if no rows are left and reports
 * the action. The bound model, category, page and caller context are all read from the
 * MusicDeletePresenter that opened the menu.
 */
package music.popular.item

import android.content.DialogInterface
import androidx.collection.ArrayMap
import com.app.mv.R
import app.mv.util.EventLogger
import com.app.mv.music.data.MusicReporter
import com.app.mv.music.model.event.DeleteMusicEvent
import com.app.mv.music.popular.MusicListFragment
import music.popular.list.MusicAdapter
import music.popular.list.MusicPageList
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import app.placeholder2.PlaceholderManager as PlaceHolderLayout
import org.greenrobot.eventbus.EventBus

internal class DeleteClickListener(val presenter: MusicDeletePresenter) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The which value is compared with the delete string resource id that the menu entry is
        // built with; any other value does nothing.
        if (which == R.string.delete) {
            // The model is asserted non-null; MusicLongClickListener only builds the menu after
            // checking it.
            val music = presenter.model!!.music
            EventBus.getDefault().post(
                DeleteMusicEvent(
                    music,
                    presenter.categoryId,
                    presenter.page
                )
            )
            val params: MutableMap<String, Any> = ArrayMap()
            params["id"] = presenter.model!!.music.mId
            params["name"] = presenter.model!!.music.mName
            params["categoryId"] = presenter.categoryId
            EventLogger.log("State", "MusicCollectDelete", params)
            // The list is updated only when the caller context and its data provider are present;
            // the event, log and report happen either way.
            val holderContext: HolderContext? = presenter.callerContext as HolderContext?
            if (holderContext != null) {
                val fragment: MusicListFragment? = holderContext.dataProvider as MusicListFragment?
                if (fragment != null) {
                    // The item is removed from the page list as well as from the adapter, so the
                    // paging data and the shown rows stay in step.
                    val adapter: BaseRecyclerAdapter<*> = fragment.originAdapter
                    (fragment.pageList as MusicPageList).remove(presenter.model)
                    (adapter as MusicAdapter).removeItem(presenter.model)
                    // Checked after removal, so deleting the last row switches the list to its
                    // empty placeholder.
                    if (adapter.isEmpty()) {
                        val placeholderView: PlaceHolderLayout? = fragment.getPlaceholderView()
                        placeholderView?.showEmpty()
                    }
                }
            }
            MusicReporter.reportMusicAction(music, presenter.categoryId, presenter.page)
        }
    }

}
