/*
 * On every tab change, preloads the native and native-explore ad slots, the full-screen feed slot
 * when the video-stream experiment is on, and the library reward slot only when the library tab is
 * selected.
 */
package app.home.tab2

import android.util.ArrayMap
import app.experiment.ExperimentConfig
import app.mv.template.TemplateAdSlot
import app.mv.util.DetailConfig
import app.ad.preload.AdPreloader
import app.home.R

class TabStatsReporter: TabChangeListener {
  override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
    // Each preload gets its own fresh empty parameter map.
    AdPreloader.instance.preload(TemplateAdSlot.NATIVE, ArrayMap<String, Any>())
    if (ExperimentConfig.isVideoStreamEnabled2()) {
      AdPreloader.instance.preload(TemplateAdSlot.NATIVE_FEED_FULL_SCREEN,
          ArrayMap<String, Any>())
    }
    AdPreloader.instance.preload(TemplateAdSlot.NATIVE_EXPLORE, ArrayMap<String, Any>())

    if (tabLayoutId == R.id.library_tab_layout) {
      AdPreloader.instance.preload(TemplateAdSlot.REWARD_LIBRARY_START_MAKING, ArrayMap<String, Any>())
    }
  }
}
