package app.common.mv.main.template.report

import app.mv.util.Analytics
import common.util.CommonUtils

/** Reports what media a template is made from when its export starts: how many images and videos. */
class MediaReporter private constructor() {

    fun reportMedia(paths: List<String>?) {
        val list = paths ?: return
        Analytics.logEvent("State", "ExportMedia", linkedMapOf(
            "imageCount" to list.count { CommonUtils.isImage(it) },
            "videoCount" to list.count { CommonUtils.isVideo(it) }
        ))
    }

    companion object {
        @JvmStatic
        val instance: MediaReporter by lazy { MediaReporter() }
    }
}
