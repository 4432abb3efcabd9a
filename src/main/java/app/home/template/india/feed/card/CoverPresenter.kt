package app.home.template.india.feed.card

import android.widget.ImageView
import app.ImageLoader
import app.image.CoverLoader
import app.image.ImageSize
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.mv2.TemplateEditor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * The cover of a library card; a tap starts making the template, with [adSlot] as the reward ad
 * slot a locked template asks for.
 */
class CoverPresenter(private val adSlot: TemplateAdSlot) : RecyclerPresenter<MvTemplate>() {

  /** This presenter is added on the card's cover view. */
  private val coverView: ImageView
    get() = view as ImageView

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    val placeholder = ImageLoader.createPlaceholder(activity)
    val request = Glide.with(context).asDrawable()
        .transform(CenterCrop())
        .placeholder(placeholder)
        .error(placeholder)
    CoverLoader.load(request, item, ImageSize.MIDDLE)
    request.into(coverView)
  }

  override fun bindListeners() {
    view.setOnClickListener {
      TemplateEditor.launchTemplate(context, model, adSlot.resourceType, adSlot)
    }
  }
}
