/*
 * Shows one feed item read from the launching intent. An invalid item closes the activity.
 * Otherwise a layout is picked, an ActionItemsBuilder is built on root_layout and bound to the
 * item, and the player and rating manager are notified. Back always returns RESULT_OK.
 */
package com.kwai.mv.videodetail

import android.app.Activity
import android.os.Bundle
import app.AppConfig
import app.BaseActivity
import app.core.main.detail.R
import app.feed.FeedItemModel
import app.detail.player.DetailPlayer
import app.home.tab.ActionItemsBuilder
import app.detail.context.DetailContext
import app.mv.page.ActionType
import app.mv.util.DetailConfig
import app.rate.manager.RateManager

class SingleVideoDetailActivity : BaseActivity() {
    private var presenter: ActionItemsBuilder? = null

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val feedItemModel = FeedItemModel(intent)
        if (!feedItemModel.isValid()) {
            finish()
            return
        }
        // The host private layout needs all three conditions: the flag on, a profile source page
        // and tab type 2. Any other mix gets the normal layout.
        setContentView(
                if (AppConfig.enableHostPrivateDetail && feedItemModel.sourcePage() == DetailConfig.PROFILE && feedItemModel.tabType() == 2)
                    R.layout.activity_video_detail_host_private
                else R.layout.activity_mv_video_detail
        )
        presenter = ActionItemsBuilder(feedItemModel.sourcePage()!!)
        presenter!!.create(findViewById(R.id.root_layout))
        presenter!!.bind(feedItemModel, DetailContext(this))
        DetailPlayer.onDetailOpened(feedItemModel.model()!!, false)
        RateManager.postTrigger(ActionType.PLAY_VIDEO)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check matters because an invalid item ends onCreate before the builder is
        // created.
        presenter?.destroy()
    }

    override fun getPageName(): String = "DETAIL"
}
