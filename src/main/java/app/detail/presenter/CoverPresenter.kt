/*
 * Sizes the cover image to the screen width with the video's aspect ratio and loads the cover into
 * it with Glide.
 */
package app.detail.presenter

import android.widget.ImageView
import app.R
import app.common.util.AppUtils.getScreenWidth
import app.common.util.lazyView
import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.image.CoverLoader
import app.image.ImageSize
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide

class CoverPresenter : BaseDetailPresenter() {
    val mCoverView: ImageView by lazyView(R.id.cover_view)

    override fun onBind(model: FeedItemModel, context: DetailContext) {
        super.onBind(model, context)
        with(mCoverView.layoutParams) {
            width = getScreenWidth()
            // Height is video height over video width times screen width: a 720x1280 video on a
            // 1080-pixel-wide screen gives 1280 / 720 * 1080 = 1920.
            height = (model.videoModel!!.height.toFloat()
                    / model.videoModel!!.width
                    * width).toInt()
        }
        // The layout params were changed in place, so a layout pass is requested for them to take
        // effect.
        mCoverView.requestLayout()
        val request = Glide.with(mCoverView).asDrawable()
        CoverLoader.loadCover(request, model.videoModel!!, ImageSize.MIDDLE)
        request.into(mCoverView)
    }

    override fun onCreate() {
        // the cover view has to sit directly in a ConstraintLayout
        val coverParent = mCoverView.parent as ConstraintLayout
    }
}
