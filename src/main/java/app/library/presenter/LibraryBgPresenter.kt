package app.library.presenter

import android.widget.ImageView
import app.image.CoverLoader
import app.image.ImageSize
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The background of a gallery card: the template's small cover, behind the cover. */
class LibraryBgPresenter : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    val request = Glide.with(context).asDrawable().transform(CenterCrop())
    CoverLoader.load(request, item.coverThumbnailUrl, ImageSize.SMALL, 1f)
    request.into(view as ImageView)
  }
}
