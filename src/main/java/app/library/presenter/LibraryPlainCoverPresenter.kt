package app.library.presenter

import android.widget.ImageView
import app.ImageLoader
import app.image.CoverLoader
import app.image.ImageSize
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The cover of a gallery card, cropped to the card. */
class LibraryPlainCoverPresenter : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    val placeholder = ImageLoader.createPlaceholder(activity)
    val request = Glide.with(context).asDrawable()
        .transform(CenterCrop())
        .placeholder(placeholder)
        .error(placeholder)
    CoverLoader.load(request, item, ImageSize.MIDDLE)
    request.into(view as ImageView)
  }
}
