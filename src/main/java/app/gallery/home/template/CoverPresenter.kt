/*
 * Loads a template's cover into the cover ImageView with Glide. A center-cropped request for the
 * cover thumbnail URL is attached as the thumbnail of a center-cropped full cover request, so the
 * thumbnail can show until the cover arrives. EventReporter receives each builder before the load
 * starts.
 */
package app.gallery.home.template

import android.widget.ImageView
import app.model.MvTemplate
import app.resources2.ViewIds
import app.common.util.lazyView
import app.watermark.report.EventReporter
import app.image.ImageSize
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.view.BasePresenter

/**
 * 模板封面的图片加载
 */
class CoverPresenter : BasePresenter<MvTemplate, PageState>() {
    private val mBgView: ImageView by lazyView(ViewIds.cover_view)
    override fun bind(model: MvTemplate, state: PageState) {
        // Cancels any request still bound to this view and drops its drawable, so a reused view
        // does not keep, or later receive, the previous template's cover.
        Glide.with(context).clear(mBgView)
        mBgView.setImageDrawable(null)
        val builder = Glide.with(context).asDrawable()
        val thumbnailBuilder = Glide.with(context).asDrawable()
                .transform(CenterCrop())
        EventReporter.loadThumbnail(thumbnailBuilder, model.coverThumbnailUrl,
                160, 214, 90)
        builder.thumbnail(thumbnailBuilder)
        val coverBuilder = builder.transform(CenterCrop())
        EventReporter.loadCover(coverBuilder, model,
                ImageSize.BIG)
        coverBuilder.into(mBgView)
    }
}
