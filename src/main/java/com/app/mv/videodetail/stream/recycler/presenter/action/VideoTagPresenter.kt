/*
 * Shows or hides the private tag for the bound stream video and re-checks it whenever that video's
 * privacy changes. The cell listens on the default EventBus only between onAttach and onDetach.
 * onBind and onEvent both end in updateTag, which reads the cell's current model rather than a
 * bound argument.
 */
package com.app.mv.videodetail.stream.recycler.presenter.action

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.AppUtils
import app.event.subscribe.VideoPrivacyManager
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.video.share.event.LikeStatusEvent
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The private tag on the viewer's own private video (status 0) in the stream, with the tip that a
 * tap makes it public (through VideoPrivacyManager). A privacy change of the video (LikeStatusEvent)
 * redraws it; other videos show no tag.
 */
class VideoTagPresenter : BaseDetailCell() {
    private val privateTagView: TextView by AppUtils.lazyView(this, R.id.btn_private)
    private val tipsContentView: TextView by AppUtils.lazyView(this, R.id.tips_private_content)
    private val tipsArrowView: ImageView by AppUtils.lazyView(this, R.id.tips_private_arrow_down)

    override fun onBind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // The listener is set again on every bind and reads model when tapped, so a tap always
        // acts on the video bound at that moment.
        privateTagView.setOnClickListener {
            val video = model ?: return@setOnClickListener
            VideoPrivacyManager.switchPrivacy(hostActivity, video.videoId, true)
        }
        updateTag()
    }

    override fun onAttach() {
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStatusEvent) {
        // Events for other videos are dropped, because every attached cell receives every event.
        val video = model ?: return
        if (event.videoId != video.videoId) return
        // liked true sets status 2, which hides the tag; false sets 0. For example, liked=false
        // for this video gives status 0, so the tag shows if the viewer owns it.
        video.status = if (event.liked) 2 else 0
        updateTag()
    }

    private fun updateTag() {
        val video = model
        // An id of -1 or a missing model counts as not private, so the tag stays hidden.
        val ownPrivate = video != null && video.videoId != -1L && video.status == 0 && isOwnerOfModel
        val visibility = if (ownPrivate) View.VISIBLE else View.GONE
        // The tip and arrow share the tag's visibility, so they never show without it.
        privateTagView.visibility = visibility
        tipsContentView.visibility = visibility
        tipsArrowView.visibility = visibility
    }
}
