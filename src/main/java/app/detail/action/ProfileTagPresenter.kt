package app.detail.action

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.lazyView
import app.detail.context.DetailContext
import app.event.subscribe.VideoPrivacyManager
import app.feed.FeedItemModel
import app.util.SettingsStore
import app.video.share.event.LikeStatusEvent
import app.view.BasePresenter
import com.kwai.mv.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The private tag on the viewer's own private video (status 0) on a profile detail page, with the
 * tip that a tap makes it public (through VideoPrivacyManager, which asks the first time). A
 * privacy change of the video (LikeStatusEvent) redraws it; other videos show no tag.
 */
class ProfileTagPresenter : BasePresenter<FeedItemModel, DetailContext>() {
    private val privateTagView: TextView by lazyView(R.id.btn_private)
    private val tipsContentView: TextView by lazyView(R.id.tips_private_content)
    private val tipsArrowView: ImageView by lazyView(R.id.tips_private_arrow_down)

    override fun onBind(model: FeedItemModel, context: DetailContext) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        privateTagView.setOnClickListener {
            val video = this.model?.videoModel ?: return@setOnClickListener
            VideoPrivacyManager.switchPrivacy(context.activity, video.videoId, true)
        }
        updateTag()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStatusEvent) {
        val video = model?.videoModel ?: return
        if (event.videoId != video.videoId) return
        video.status = if (event.liked) 2 else 0
        updateTag()
    }

    private fun updateTag() {
        val video = model?.videoModel
        val ownPrivate = video != null && video.videoId != -1L && video.status == 0 &&
                video.user?.id == SettingsStore.getUserId()
        val visibility = if (ownPrivate) View.VISIBLE else View.GONE
        privateTagView.visibility = visibility
        tipsContentView.visibility = visibility
        tipsArrowView.visibility = visibility
    }
}
