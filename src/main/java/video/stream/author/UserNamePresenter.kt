/*
 * Shows the author's name with an @ prefix in a video stream item and opens a detail page when it
 * is tapped. initView makes the view visible and registers the cell on the default EventBus, and
 * release unregisters it. Registration therefore follows the cell's lifetime, not each bind. In
 * the new style, VideoListHideEvent shows or hides the name.
 */
package video.stream.author

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.AppConfig
import app.common.util.lazyView
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.model.VideoModel
import app.mv.util.DetailConfig
import app.service.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import video.R
import app.detail.event.VideoListHideEvent
import app.feed.detail.base.BaseDetailCell

class UserNamePresenter : BaseDetailCell() {
    val userNameView: TextView by lazyView(R.id.user_name)
    @SuppressLint("SetTextI18n")
    override fun bind(model: VideoModel, callerContext: ItemViewHolder.HolderContext) {
        // A null user or name leaves just the @ sign.
        userNameView.setText("@" + model.user?.name.orEmpty())
        userNameView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val uriProvider = ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider
                // Unlike the avatar, the name tap opens a page from any detail mode, with no early
                // return.
                val detailMode = if (AppConfig.useNewStyle) DetailConfig.VIDEO_DETAIL else DetailConfig.FEED
                // model here is the bind parameter captured by the listener.
                uriProvider.openDetail(activity, detailMode, model)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoListHideEvent) {
        // In the old style the event is ignored and the name stays visible.
        if (!AppConfig.useNewStyle) {
            return
        }
        if (event.show) {
            userNameView.setVisibility(View.VISIBLE)
        } else {
            userNameView.setVisibility(View.GONE)
        }
    }

    override fun initView() {
        userNameView.setVisibility(View.VISIBLE)
        EventBus.getDefault().register(this)
    }

    override fun release() {
        EventBus.getDefault().unregister(this)
    }
}
