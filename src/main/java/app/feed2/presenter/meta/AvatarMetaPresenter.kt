package app.feed2.presenter.meta

import android.widget.ImageView
import app.image.CoverLoader
import app.image.ImageSize
import app.model.VideoModel
import com.bumptech.glide.Glide
import com.kwai.mv.R.drawable as DrawableIds
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** Shows the avatar of the bound video's author in this presenter's view (an ImageView), loaded at [size]. */
class AvatarMetaPresenter(private val size: ImageSize) : RecyclerPresenter<VideoModel>() {

    override fun onBind(model: VideoModel?, holderContext: ItemViewHolder.HolderContext?) {
        val avatarView = view as ImageView
        val request = Glide.with(avatarView).asDrawable()
            .placeholder(DrawableIds.ic_default_avatar)
            .error(DrawableIds.ic_default_avatar)
        CoverLoader.loadAvatar(request, model?.user?.avatar, size)
        request.into(avatarView)
    }
}
