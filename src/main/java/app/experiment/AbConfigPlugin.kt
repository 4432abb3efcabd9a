/*
 * Starts the A/B config reload at app init, then listens on the default EventBus for cold-start
 * results and merges any configs they carry into AbConfig on the main thread.
 */
package app.experiment

import android.app.Application
import app.edit.model.ColdStartResult
import app.abtest.AbConfig
import app.startup.AppInitModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class AbConfigPlugin : AppInitModule() {

    override fun onInit(application: Application) {
        AbConfig.reloadAsync()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: ColdStartResult) {
        result.response.abConfig?.configs?.let { AbConfig.update(it) }
    }
}
