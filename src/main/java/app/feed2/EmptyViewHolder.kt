/*
 * Fills the placeholder's empty view with the photo-empty tip, finding the tip TextView by id
 * inside that view.
 */
package app.feed2

import android.view.View
import android.widget.TextView
import app.fragment.list.BaseRecyclerFragment
import app.placeholder2.PlaceholderManager
import app.resources2.StringResIds
import app.resources2.ViewIds

class EmptyViewHolder(fragment: BaseRecyclerFragment<*>) : PlaceholderManager(fragment) {
    override fun bindEmptyView(emptyView: View) {
        val textView = emptyView.findViewById<TextView>(ViewIds.empty_tip_view)
        textView.setText(StringResIds.photo_empty_tip)
    }
}
