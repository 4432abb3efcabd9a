/*
 * Binds one video cell of a two-column profile grid that also shows a user row and a like row
 * under the cover. bind sizes the cover by aspect ratio and hides both rows behind a mask while
 * the video is generating. It picks the rounded corners to match and loads the cover through
 * Glide. A click opens the edit page for the model and adds a result listener. That listener
 * scrolls the grid to the returned model and posts a DataBindingEvent over EventBus.
 */
package app.profile.grid

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ActivityResultListener
import app.BaseActivity
import app.ImageLoader
import app.common.util.AppUtils
import app.common.util.openEditPage
import app.event.DataBindingEvent
import app.exposure.ExposureStateStore
import app.exposure.ResourceRequestListener
import app.fragment.list.BaseRecyclerFragment as RecyclerFragment
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import app.image.ImageSize
import app.main.R
import app.media.glide.loadCover
import app.model.VideoModel
import app.mv.util.Analytics
import app.mv.util.DetailConfig
import app.profile.ProfilePublicFragment
import app.profile.ProfilePublicPageList
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.greenrobot.eventbus.EventBus

class ProfilePublicCard(private val isPublic:Boolean, private val privacyKey:String): RecyclerPresenter<VideoModel>() {
    companion object {
        /**
         * Same column width as the other card: (screen width - 3 x 8dp) / 2.
         */
        private val COVER_WIDTH = (AppUtils.getScreenWidth() - AppUtils.dpToPx(8.0f) * 3) / 2
    }

    private val coverView by AppUtils.lazyView<ImageView>(this, R.id.cover_view)
    private val userLayout by AppUtils.lazyView<LinearLayout>(this, R.id.user_layout)
    private val likeLayout by AppUtils.lazyView<LinearLayout>(this, R.id.like_layout)
    private val generationMaskView by AppUtils.lazyView<LinearLayout>(this, R.id.generating_mask)
    // the exposure state store is held as extra 666
    private val requestListener by AppUtils.unsafeLazy {
        getExtra<ExposureStateStore<VideoModel>?>(666)?.let {
            ResourceRequestListener<VideoModel>(it)
        }
    }

    override fun bindListeners() {
        coverView.setOnClickListener {
            Analytics.eventLogger.log("Click", "ClickVideo", null)
            (callerContext?.dataProvider as? ProfilePublicFragment)?.let { publicFragment ->
                val detailConfig = if(isPublic) DetailConfig.PROFILE_PUBLIC else DetailConfig.valueOf(privacyKey)
                AppUtils.openEditPage((activity as Activity), model, detailConfig,
                        publicFragment.pages as ProfilePublicPageList, 4)
                val baseActivity = activity as BaseActivity
                baseActivity.addActivityResultListener(object : ActivityResultListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // The listener removes itself before the destroyed check, so each one
                        // handles at most one result, whatever its request or result code.
                        baseActivity.removeActivityResultListener(this)
                        if (isDestroyed) return
                        data?.let {
                            val model = it.getSerializableExtra("RESULT_KEY_CURRENT_MODEL")
                                    ?: return
                            // The returned model is matched by the adapter's indexOfItem. -1 means
                            // it is absent and the handler stops.
                            val position = getFragment<RecyclerFragment<VideoModel>>().adapter.indexOfItem(model as VideoModel)
                            if (position == -1) return
                            // The scroll is posted so it runs after pending layout. The EventBus
                            // event below is sent before it runs.
                            callerContext!!.recyclerView.post {
                                val manager = callerContext!!.recyclerView.layoutManager!!
                                (manager as StaggeredGridLayoutManager).scrollToPositionWithOffset(position, 0)
                            }
                            EventBus.getDefault().post(DataBindingEvent(getFragment()))
                        }
                    }
                })
            }
        }
    }

    override fun bind(model: VideoModel, callerContext: HolderContext) {

        (coverView.layoutParams as ViewGroup.LayoutParams).let {
            it.width = COVER_WIDTH
            // Height is the model's height/width ratio capped at 1. For example, 1280x720 at width
            // 504 gives 283.
            it.height = (COVER_WIDTH * (model.height.toFloat() / model.width).coerceAtMost(1.0f)).toInt()
        }

        requestListener?.setItem(model)

        // By default only the top corners are rounded, since the user and like rows sit below the
        // cover. Once those rows are gone during generation, all corners are rounded.
        var strategy = RoundedCornersTransformation.CornerType.TOP
        if(model.generatingServerVideo){
            userLayout.visibility = View.GONE
            likeLayout.visibility = View.GONE
            generationMaskView.visibility = View.VISIBLE
            strategy = RoundedCornersTransformation.CornerType.ALL
        } else {
            userLayout.visibility = View.VISIBLE
            likeLayout.visibility = View.VISIBLE
            generationMaskView.visibility = View.INVISIBLE
        }

        val request = Glide.with(coverView)
                .asDrawable()
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCornersTransformation(ImageLoader.instance.cornerRadius(), 0, strategy))
                .placeholder(R.color.no_pic_showed_color)
                .error(R.color.no_pic_showed_color)
        request.listener(requestListener)
        request.loadCover(model, ImageSize.MIDDLE)
        request.into(coverView)
    }
}
