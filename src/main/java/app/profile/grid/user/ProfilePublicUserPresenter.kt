/*
 * Binds the user's name and avatar into the cell's two views on each bind.
 */
package app.profile.grid.user

import android.widget.ImageView
import android.widget.TextView
import app.model.VideoModel
import com.bumptech.glide.Glide
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** A grid cell's author row: the round avatar and the name of the video's user. */
class ProfilePublicUserPresenter : RecyclerPresenter<VideoModel>() {

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val avatarView = findViewById<ImageView>(R.id.user_avatar_view)
        val nameView = findViewById<TextView>(R.id.user_name_view)
        val user = model.user
        // A video without a user gets an empty name, which clears the name a reused cell showed
        // before.
        nameView.text = user?.name ?: ""
        // Glide crops the avatar round and shows the default avatar while loading and on failure.
        Glide.with(avatarView)
            .load(user?.avatar)
            .circleCrop()
            .placeholder(R.drawable.ic_default_avatar)
            .error(R.drawable.ic_default_avatar)
            .into(avatarView)
    }
}
