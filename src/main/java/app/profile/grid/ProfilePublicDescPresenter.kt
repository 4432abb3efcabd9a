/*
 * Puts the description on the presenter's own view, which must be a TextView.
 */
package app.profile.grid

import android.view.View
import android.widget.TextView
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** A grid cell's description line; a video without one shows none. */
class ProfilePublicDescPresenter : RecyclerPresenter<VideoModel>() {

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val descView = view as TextView
        descView.text = model.desc
        // Null or empty text gives GONE, so the cell keeps no blank line.
        descView.visibility = if (model.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
