package app.library.presenter

import android.widget.ImageView
import app.ImageLoader
import app.image.CoverLoader
import app.image.ImageSize
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The cover of a gallery card in the featured look: cropped with rounded corners. */
class LibraryCoverPresenter : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    val placeholder = ImageLoader.createPlaceholder(activity)
    val request = Glide.with(context).asDrawable()
        .transform(CenterCrop(), RoundedCornersTransformation(ImageLoader.getCornerRadius(), 0))
        .placeholder(placeholder)
        .error(placeholder)
    CoverLoader.load(request, item, ImageSize.MIDDLE)
    request.into(view as ImageView)
  }
}
