/*
 * Shows the video author's name prefixed with "@" and opens a detail screen when the name is
 * clicked. The click handler gets the screen opener from the service locator and picks the config
 * from AppConfig.isVideoDetail. In video-detail mode, VideoListHideEvent posts on the main thread
 * show or hide the name. Registering in onCreate and unregistering in onDestroy bracket the period
 * when events are delivered.
 */
package app.detail.action

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.AppConfig
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.common.util.lazyView
import app.detail.context.DetailContext
import app.feed.R
import app.detail.event.VideoListHideEvent
import app.feed.FeedItemModel
import app.mv.util.DetailConfig
import app.view.BasePresenter
import app.service.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserNameViewHolder : BasePresenter<FeedItemModel, DetailContext>() {

    val mUserNameTextView: TextView by lazyView(R.id.user_name)

    @SuppressLint("SetTextI18n")
    override fun bind(model: FeedItemModel, detailContext: DetailContext) {
        // model.video must be non-null, or the !! throws.
        mUserNameTextView.text = "@" + model.video!!.user.name
        mUserNameTextView.setOnClickListener(UserNameClickListener(detailContext, model))
    }

    class UserNameClickListener(
        @JvmField val detailContext: DetailContext,
        @JvmField val model: FeedItemModel
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val detailConfig = when (AppConfig.isVideoDetail) {
                true -> DetailConfig.VIDEO_DETAIL
                else -> DetailConfig.FEED
            }
            // The cast assumes the service registered under this key is a HomeUriProvider.
            val homeUriProvider = ServiceLocator.get(HomeUriProviderKey::class.java)
            (homeUriProvider as HomeUriProvider).openDetail(detailContext.activity, detailConfig, model.video)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoListHideEvent) {
        // Outside video-detail mode the event is ignored and the visibility stays unchanged.
        if (AppConfig.isVideoDetail) {
            if (event.visible) {
                mUserNameTextView.visibility = View.VISIBLE
            } else {
                mUserNameTextView.visibility = View.GONE
            }
        }
    }


    override fun onCreate() {
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
