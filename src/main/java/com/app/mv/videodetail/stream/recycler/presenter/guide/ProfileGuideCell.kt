package com.app.mv.videodetail.stream.recycler.presenter.guide

import android.view.View
import android.widget.TextView
import app.BaseTask
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.util.SettingsStore
import app.util2.MainThread
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder

/**
 * Once, on the current video of another user, a tip beside the avatar says a tap on it opens the
 * author's profile; it hides after 5 s or when tapped.
 */
class ProfileGuideCell : BaseDetailCell() {
    private val guideView: TextView by AppUtils.lazyView(this, R.id.profile_guide_tips)

    override fun onBind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        if (isSkipped) {
            return
        }
        guideView.visibility = View.GONE
        if (!isCallerCurrent || isBlocked || isOwnerOfModel || videoModel.user == null) {
            return
        }
        if (!SettingsStore.prefs.getBoolean("ShowProfileGuide", true)) {
            return
        }
        markGuideShown()
        SettingsStore.prefs.edit().putBoolean("ShowProfileGuide", false).apply()
        guideView.visibility = View.VISIBLE
        guideView.setOnClickListener { guideView.visibility = View.GONE }
        MainThread.handler.postDelayed(object : BaseTask() {
            override fun doRun() {
                guideView.visibility = View.GONE
            }
        }, 5000)
    }
}
