/*
 * Calls load on the watermark manager directly in onAppCreate, not through executor or schedule.
 */
package app.mv

import android.app.Application
import app.startup.AppInitModule
import app.watermark.WatermarkManager

internal class PlayerWarmupInit : AppInitModule() {

    override fun onAppCreate(app: Application) {
        WatermarkManager.getInstance().load()
    }
}
