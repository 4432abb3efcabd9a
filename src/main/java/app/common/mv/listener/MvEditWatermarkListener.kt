package app.common.mv.listener

import app.base.mv.edit.watermark.listener.WatermarkListener
import app.mv.util.Analytics
import com.kwai.mv.activity.BrileDexActivity

/**
 * Keeps the editor's watermark state as the watermark helper reports it: the watermark on the
 * video and its rendered file, the id text and its file; changes and the removal are logged.
 */
class MvEditWatermarkListener(private val activity: BrileDexActivity) : WatermarkListener {
    var watermarkId: Long = -1L
        private set
    var watermarkPath: String = ""
        private set
    var mvId: String = ""
        private set
    var mvIdPath: String? = null
        private set

    override fun onWatermarkChanged(id: Long, path: String) {
        watermarkId = id
        watermarkPath = path
        Analytics.logEvent("State", "WatermarkChanged", linkedMapOf("watermarkId" to id))
    }

    override fun onWatermarkRemoved() {
        watermarkId = -1L
        watermarkPath = ""
        Analytics.logEvent("State", "WatermarkRemoved", null)
    }

    override fun onMvIdChanged(mvId: String) {
        this.mvId = mvId
    }

    override fun onMvIdPathChanged(path: String?) {
        mvIdPath = path
    }
}
