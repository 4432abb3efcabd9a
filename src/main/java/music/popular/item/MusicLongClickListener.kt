/*
 * On a long press, opens a context menu with a single delete entry, built on the recycler view's
 * context, and routes the choice to a DeleteClickListener bound to the same presenter.
 */
package music.popular.item

import android.view.View
import com.app.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import com.library.menu.dialog.ContextMenuDialogBuilder
import java.util.ArrayList

internal class MusicLongClickListener(val presenter: MusicDeletePresenter) :
    View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // Without a bound model or caller context there is nothing to delete, so the press is not
        // handled.
        if (presenter.model == null || presenter.callerContext == null) {
            return false
        }
        val selects: MutableList<ContextMenuDialogBuilder.MenuItem> = ArrayList()
        selects.add(
            ContextMenuDialogBuilder.MenuItem(
                (presenter.callerContext as HolderContext?)!!.recyclerView.context,
                R.string.delete
            )
        )
        val builder = ContextMenuDialogBuilder((presenter.callerContext as HolderContext?)!!.recyclerView.context)
        builder.items.addAll(selects)
        builder.listener = DeleteClickListener(presenter)
        builder.create()
        return false
    }

}
