package app.profile.grid

import android.widget.TextView
import app.model.VideoModel
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * The mask over a grid cell whose video the server is still making (generatingServerVideo): it
 * tells so. The card shows or hides the mask.
 */
class ProfilePublicPlaceholderPresenter : RecyclerPresenter<VideoModel>() {

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val maskText = findViewById<TextView>(R.id.generating_text) ?: return
        maskText.setText(R.string.profile_video_generating)
    }
}
