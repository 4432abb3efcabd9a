package app.profile.grid.like

import android.widget.ImageView
import android.widget.TextView
import app.model.VideoModel
import app.util.FormatUtils
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * A grid cell's like count. On a public page the heart also shows whether the viewer liked the
 * video; on the own page it stays plain.
 */
class ProfilePublicLikePresenter(private val isPublic: Boolean) : RecyclerPresenter<VideoModel>() {

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val iconView = findViewById<ImageView>(R.id.like_icon)
        val countView = findViewById<TextView>(R.id.like_count_view)
        val stat = model.stat
        countView.text = FormatUtils.formatCount((stat?.likedCount ?: 0).toLong())
        iconView.isSelected = isPublic && stat?.isLiked == true
    }
}
