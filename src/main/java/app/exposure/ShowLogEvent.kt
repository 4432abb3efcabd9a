/*
 * Logs a Show/RealShow event for an exposed video at most once per id across all instances, with a
 * JSON videoPackage describing the feed item.
 */
package app.exposure

import app.model.VideoModel
import app.mv.util.Analytics
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class ShowLogEvent(val type: Int = 0, val pageIndex: Int = -1
) : ExposureTracker<VideoModel>() {
    override fun onExposure(item: VideoModel, position: Int, time: Int) {
        super.onExposure(item, position, time)

        // loggedIds lives in the companion object, so a video already logged from one page is not
        // logged again from another.
        if (loggedIds.contains(item.id())) {
            return
        }

        loggedIds.add(item.id())

        Analytics.EventLogger.logEvent(
            "Show", "RealShow", linkedMapOf<String, Any>().also {
                it["position"] = position
                it["time"] = time
                it["id"] = item.id()
                it["llsid"] = item.llsId
                it["type"] = type

                // A known page index that differs from the position marks entry by sliding; e.g.
                // pageIndex 2 at position 3 gives true, and pageIndex -1 always gives false.
                val isSlideEnter = pageIndex != -1 && pageIndex != position

                it["videoPackage"] = JSONObject().also { packageConfig ->
                    packageConfig.put("feedId", item.feedId)
                    packageConfig.put("videoId", item.videoId)
                    packageConfig.put("templateId", item.templateId)
                    packageConfig.put("llsid", item.llsId)
                    // With no user the value is null, and JSONObject.put with null leaves the key
                    // out.
                    packageConfig.put("authorId", item.user?.id)

                    packageConfig.put("isSlideEnter", isSlideEnter)
                }
            }
        )
    }

    companion object {
        val loggedIds = CopyOnWriteArrayList<String>()
    }
}
