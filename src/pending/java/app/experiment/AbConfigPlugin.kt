package app.experiment

import android.app.Application
import app.edit.model.ColdStartResult
import app.abtest.AbConfig
import app.init.AppInitModule
import org.greenrobot.eventbus.ThreadMode
import q0.a.a.m

class AbConfigPlugin : AppInitModule() {

    override fun onInit(application: Application) {
        AbConfig.reloadAsync()
        q0.a.a.c.c().d(this)
    }

    /**
     * Delivered on the main thread, so AbConfig.update runs there.
     */
    @m(threadMode = ThreadMode.MAIN)
    fun onEvent(result: ColdStartResult) {
        // A missing abConfig or configs leaves the current config unchanged.
        result.response.abConfig?.configs?.let { AbConfig.update(it) }
    }
}
