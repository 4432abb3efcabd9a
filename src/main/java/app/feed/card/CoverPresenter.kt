/*
 * Sizes and loads the cover image of a video card. onBind first fits the view's layout params to
 * the video's aspect ratio inside the companion's maximum box. It then starts a Glide load with
 * center-crop and rounded corners. Load results go to a ResourceRequestListener shared by every
 * bind of this presenter.
 */
package app.feed.card

import android.widget.ImageView
import app.common.util.AppUtils
import app.ImageLoader
import app.exposure.ExposureStateStore
import app.exposure.ResourceRequestListener
import app.model.VideoModel
import app.image.ImageSize
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.resources2.ViewIds
import app.watermark.report.EventReporter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.realshow.RealShowConstant

class CoverPresenter : RecyclerPresenter<VideoModel>() {
    private val coverView: ImageView by AppUtils.lazyView(this, ViewIds.cover_view)

    /**
     * Built on first use, so extra KEY_REAL_SHOW is read once per presenter and reused for every later item.
     */
    private val requestListener by lazy {
        ResourceRequestListener(getExtra<ExposureStateStore<VideoModel>>(RealShowConstant.KEY_REAL_SHOW))
    }

    override fun onBind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // 按视频宽高比计算封面尺寸，宽高无效时使用正方形
        val layoutParams = coverView.layoutParams
        val coverWidth = videoModel.width
        if (coverWidth > 0) {
            val coverHeight = videoModel.height
            if (coverHeight > 0) {
                // Portrait: height takes coverMaxHeight and width follows the ratio. With a
                // 1000x1200 px max, a 720x1280 video gets 1200*720/1280 = 675 wide. If that width
                // exceeds the max, as 900x1000 giving 1080 does, width is capped at 1000 and
                // height becomes 1000*1000/900 = 1111 by integer division.
                if (coverHeight > coverWidth) {
                    layoutParams.height = coverMaxHeight
                    layoutParams.width = coverMaxHeight * coverWidth / coverHeight
                    if (layoutParams.width > coverMaxWidth) {
                        layoutParams.width = coverMaxWidth
                        layoutParams.height = coverMaxWidth * coverHeight / coverWidth
                    }
                } else {
                    // Landscape or square: width takes coverMaxWidth, so 1920x1080 with a 1000 px
                    // max width gets height 1000*1080/1920 = 562.
                    layoutParams.width = coverMaxWidth
                    layoutParams.height = coverMaxWidth * coverHeight / coverWidth
                }
            } else {
                layoutParams.height = coverMaxWidth
                layoutParams.width = coverMaxWidth
            }
        } else {
            layoutParams.height = coverMaxWidth
            layoutParams.width = coverMaxWidth
        }
        // Reassigning the params makes the view request a new layout with the computed size.
        coverView.layoutParams = layoutParams

        val placeholder = ImageLoader.createPlaceholder(activity)
        // Must run before the load starts, because the listener is shared and reports against the
        // item set last.
        requestListener.setItem(videoModel)
        val requestBuilder = Glide.with(context)
            .asDrawable()
            .transform(CenterCrop(), RoundedCorners(ImageLoader.roundedCornersDp))
            .placeholder(placeholder)
            .error(placeholder)
            .listener(requestListener)

        // The builder is handed to EventReporter before into() starts the load.
        EventReporter.report(requestBuilder, videoModel, ImageSize.MIDDLE)
        requestBuilder.into(coverView)
    }

    companion object {
        // 封面图最大宽度
        @JvmField
        val coverMaxWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(15f) * 2

        // 封面图最大高度
        @JvmField
        val coverMaxHeight = AppUtils.dpToPx(382f)

    }
}
