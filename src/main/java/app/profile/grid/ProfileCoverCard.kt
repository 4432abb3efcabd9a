/*
 * Binds one video cell of a two-column staggered profile grid. It sizes the cover from the model's
 * aspect ratio, shows either the like row or a generating mask, and loads the cover through Glide,
 * passing in a listener built from an exposure store extra. A click opens the edit page and adds
 * an activity result listener. When a model comes back, the listener finds it in the fragment's
 * adapter, scrolls the grid to it after layout and posts a DataBindingEvent over EventBus.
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
import app.AppConfig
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

class ProfileCoverCard(private val isPublic: Boolean, private val privacyKey: String) : RecyclerPresenter<VideoModel>() {
    companion object {
        /**
         * Column width is the screen width minus three 8dp gaps (both edges and the middle),
         * halved. For example, 1080px at density 3 gives (1080 - 72) / 2 = 504px. It is computed
         * once in the companion object.
         */
        private val COVER_WIDTH = (AppUtils.getScreenWidth() - AppUtils.dpToPx(8.0f) * 3) / 2
    }

    private val coverView by AppUtils.lazyView<ImageView>(this, R.id.cover_view)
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
            // Public profiles open with PROFILE_PUBLIC, and both AppConfig.enabled branches make
            // the same call. Other profiles map privacyKey by name, and valueOf throws if no
            // DetailConfig constant matches.
            if (isPublic) {
                if(AppConfig.enabled){
                    (callerContext?.dataProvider as? ProfilePublicFragment)?.let {
                        AppUtils.openEditPage((activity as Activity), model, DetailConfig.PROFILE_PUBLIC,
                                it.pages as ProfilePublicPageList, 4)
                    } ?: return@setOnClickListener
                }else{
                    (callerContext?.dataProvider as? ProfilePublicFragment)?.let {
                        AppUtils.openEditPage((activity as Activity), model, DetailConfig.PROFILE_PUBLIC,
                                it.pages as ProfilePublicPageList, 4)
                    } ?: return@setOnClickListener
                }
            }else{
                (callerContext?.dataProvider as? ProfilePublicFragment)?.let {
                    AppUtils.openEditPage((activity as Activity), model, DetailConfig.valueOf(privacyKey),
                            it.pages as ProfilePublicPageList, 4)
                } ?: return@setOnClickListener
            }
            (activity as BaseActivity).addActivityResultListener(object : ActivityResultListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // requestCode and resultCode are not checked, so the first result the activity
                    // delivers after the click is handled here.
                    if (isDestroyed) return
                    (activity as BaseActivity).removeActivityResultListener(this)
                    data?.let {
                        val model = it.getSerializableExtra("RESULT_KEY_CURRENT_MODEL")
                                ?: return
                        // indexOfItem returns -1 when the model is not in the list, and then
                        // nothing is scrolled or posted.
                        val position = getFragment<RecyclerFragment<VideoModel>>().adapter.indexOfItem(model as VideoModel)
                        if (position == -1) return
                        // Posting defers the scroll until after pending layout. Offset 0 aligns
                        // the item with the top.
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

    override fun bind(model: VideoModel, callerContext: HolderContext) {

        (coverView.layoutParams as ViewGroup.LayoutParams).let {
            it.width = COVER_WIDTH
            // Height follows height/width capped at 1, so a cover is never taller than it is wide.
            // At width 504, 720x1280 gives 504 and 1280x720 gives 283. If both sides are zero the
            // ratio is NaN and the height becomes 0.
            it.height = (COVER_WIDTH * (model.height.toFloat() / model.width).coerceAtMost(1.0f)).toInt()
        }

        requestListener?.setItem(model)

        if (model.generatingServerVideo) {
            likeLayout.visibility = View.GONE
            generationMaskView.visibility = View.VISIBLE
        } else {
            likeLayout.visibility = View.VISIBLE
            generationMaskView.visibility = View.INVISIBLE
        }

        val request = Glide.with(coverView)
                .asDrawable()
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCornersTransformation(ImageLoader.instance.cornerRadius(), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.img_no_pic_placeholder)
                .error(R.drawable.img_no_pic_placeholder)
        // into starts the load and replaces any earlier request on this recycled view, so it comes
        // after the listener and source are set.
        request.listener(requestListener)
        request.loadCover(model, ImageSize.MIDDLE)
        request.into(coverView)
    }
}
