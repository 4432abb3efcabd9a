/*
 * Shows a detail cell's cover image at full screen width, with its height scaled to keep the
 * video's aspect ratio, and loads it through Glide at MIDDLE size. When the cell owns its model
 * and the model has a nonzero taskId and unvisitedServerVideo set, bind also runs a
 * ServiceTaskRunnable on the IO scheduler.
 */
package app.videodetail.presenter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ResourceIds
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.net.retrofit.RxSchedulers
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import app.image.ImageSize
import app.image.CoverLoader
import com.bumptech.glide.Glide

class AdPresenterJ : BaseDetailCell() {
    private val mCoverView: ImageView by AppUtils.bindView(this, ResourceIds.cover_view)

    public override fun bind(videoModel: VideoModel, itemContext: HolderContext) {
        if (isOwnerOfModel && videoModel.taskId != 0L && videoModel.unvisitedServerVideo) {
            RxSchedulers.runOnIo(ServiceTaskRunnable(videoModel))
        }

        val layoutParams = mCoverView.layoutParams
        layoutParams.width = AppUtils.getScreenWidth()
        // Height is height/width times screen width: a 720 by 1280 video on a 1080 px screen gives
        // 1280 / 720 * 1080 = 1920. A zero width makes the ratio infinite or NaN, which toInt
        // turns into Int.MAX_VALUE or 0.
        layoutParams.height = (videoModel.height.toFloat() / videoModel.width
                * layoutParams.width.toFloat()).toInt()
        mCoverView.requestLayout()
        val requestCreator = Glide.with(mCoverView).asDrawable()
        CoverLoader.setupRequest(requestCreator, videoModel, ImageSize.MIDDLE)
        requestCreator.into(mCoverView)
    }

    override fun onAttach() {
        val parentView = mCoverView.parent as ConstraintLayout
    }
}
