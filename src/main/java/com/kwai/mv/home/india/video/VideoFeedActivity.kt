/*
 * Configures the full-screen video feed screen: it supplies the layout, container and fragment to
 * the base feed activity, requests the full-screen native feed ad slot, and reports rating
 * visibility for the FEED page.
 */
package com.kwai.mv.home.india.video

import android.os.Bundle
import app.BaseFeedActivity
import app.ad.host.AdUnitProvider
import com.kwai.mv.home.R
import app.feed.VideoFeedFragment
import app.mv.page.PageType
import app.mv.template.TemplateAdSlot
import app.rate.manager.RateManager
import app.page.RatePageHost
import app.mv.util.DetailConfig
import java.util.Locale

/**
 * 视频Feed页
 */
class VideoFeedActivity : BaseFeedActivity(), AdUnitProvider, RatePageHost {

    override val adUnits: Array<TemplateAdSlot> get() {
        return arrayOf(
            TemplateAdSlot.NATIVE_FEED_FULL_SCREEN
        )
    }

    override fun getPageName() = "FEED"
    override fun isRateVisible(): Boolean {
        return RateManager.isPageMatch(PageType.FEED)
    }

    override fun getContainerId(): Int = R.id.video_feed_container
    override fun getLayoutId(): Int = R.layout.activity_video_feed
    override val hotHolder: VideoFeedFragment
        get() = VideoFeedFragment.newInstance(intent.getIntExtra("HOT_HOLDER_KEY", 0))

    override fun createArguments(): Bundle {
        // A missing source extra falls back to DetailConfig.HOME.name, and the value is lowercased
        // with Locale.ENGLISH so the result does not depend on the device locale.
        var source = intent.getStringExtra("KEY_SOURCE_PAGE")
        if (source == null) {
            source = DetailConfig.HOME.name
        }
        val args = super.createArguments()
        args.putString("source", source.lowercase(Locale.ENGLISH))
        return args
    }
}
