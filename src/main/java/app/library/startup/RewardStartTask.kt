/*
 * When created, asks the shared ad preloader to fetch the reward ad for the library start-making
 * slot, passing an empty parameter map.
 */
package app.library.startup

import android.util.ArrayMap
import app.ad.preload.AdPreloader
import app.mv.template.TemplateAdSlot
import app.view.BasePresenter

class RewardStartTask : BasePresenter<Any, Any>() {

    override fun onCreate() {
        AdPreloader.instance.preload(
            TemplateAdSlot.REWARD_LIBRARY_START_MAKING, ArrayMap<String, Any>()
        )
    }
}
