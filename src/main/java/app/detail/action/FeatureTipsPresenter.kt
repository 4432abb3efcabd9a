/*
 * Shows a one-time tip beside the bottom-left button layout and hides it again after five seconds.
 * onStart shows the layout and registers on the default EventBus. VideoListHideEvent then shows or
 * hides the layout and tries the tip on each show; onBind tries the tip too. A stored preference
 * flag is cleared as the tip appears, so later calls only keep the tip views gone.
 */
package app.detail.action

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.SafeRunnable
import app.common.util.lazyView
import app.detail.R
import app.detail.context.DetailContext
import app.detail.event.VideoListHideEvent
import app.feed.FeedItemModel
import app.util.SettingsStore
import app.util2.MainThread
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeatureTipsPresenter : BasePresenter<FeedItemModel, DetailContext>() {
    private val featureMeView by lazyView<View>(R.id.left_bottom_btn_layout)
    private val featureTipsArrowDown by lazyView<ImageView>(R.id.tips_feature_me_arrow_down)
    private val featureTipsContent by lazyView<TextView>(R.id.tips_feature_me_tips_content)

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoListHideEvent) {
        if (event.visible) {
            featureMeView.visibility = View.VISIBLE
            showFeatureTips()
        } else {
            featureMeView.visibility = View.GONE
        }
    }

    override fun onStart() {
        featureMeView.visibility = View.VISIBLE
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }

    override fun onBind(model: FeedItemModel, detailCtx: DetailContext) {
        showFeatureTips()
    }

    private fun showFeatureTips() {
        val video = model!!.mVideoModel!!
        // A video id of -1 returns before the preference is read, so the tip stays pending.
        if (video.videoId == -1L) {
            return
        }
        val showFeatureTips = SettingsStore.prefs.getBoolean("ShowFeatureTips", true)
        // The tip needs both an unused flag and a visible layout; while the layout is gone the
        // flag is kept for a later attempt.
        if (showFeatureTips && featureMeView.visibility == View.VISIBLE) {
            SettingsStore.prefs.edit().putBoolean("ShowFeatureTips", false).apply()
            featureTipsContent.visibility = View.VISIBLE
            featureTipsArrowDown.visibility = View.VISIBLE
            // The hide is posted to the main-thread handler and is not cancelled anywhere here, so
            // it fires 5000 ms later whatever events arrive meanwhile.
            MainThread.handler.postDelayed(object : SafeRunnable() {
                override fun safeRun() {
                    featureTipsContent.visibility = View.GONE
                    featureTipsArrowDown.visibility = View.GONE
                }
            }, 5000L)
        } else {
            featureTipsContent.visibility = View.GONE
            featureTipsArrowDown.visibility = View.GONE
        }
    }
}
