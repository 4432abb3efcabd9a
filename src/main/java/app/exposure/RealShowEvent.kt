/*
 * Logs a Show/RealShow analytics event for each exposed template, with its position, load time and
 * template details plus this page's type, category and tag.
 */
package app.exposure

import app.model.MvTemplate
import app.mv.util.Analytics

class RealShowEvent(val type: Int = 0, val categoryId: Int = 0, val tagId: String="", val tagName: String = ""
) : ExposureTracker<Trackable>() {
    override fun onExposure(item: Trackable, position: Int, time: Int) {
        // Items are cast to MvTemplate, so only template lists fit this tracker.
        val template = item as MvTemplate
        super.onExposure(template, position, time)

        Analytics.EventLogger.logEvent(
            "Show", "RealShow", linkedMapOf<String, Any>().also {
                it["position"] = position
                it["time"] = time
                it["id"] = template.id()
                it["templateType"] = template.templateType ?: ""
                // Only the first category is sent, as magicFaceGroupId.
                if (!template.elreRixCategories.isNullOrEmpty()) {
                    it["magicFaceGroupId"] = template.elreRixCategories!!.first()
                }
                it["llsid"] = template.llsId
                val expTag = template.expTag
                if (expTag != null) {
                    it["expTag"] = expTag
                }
                it["templateMode"] = template.makeMode
                it["type"] = type
                it["librarycategoryId"] = categoryId
                // isAdTemplate is 1 only when the badge equals 8, else 0; the raw badge also goes
                // out as showTag.
                it["isAdTemplate"] = if (template.badge == 8) 1 else 0
                // Empty tag fields, the defaults, are left out of the event.
                if (tagId.isNotEmpty()) {
                    it["tagId"] = tagId
                }
                if (tagName.isNotEmpty()) {
                    it["tagName"] = tagName
                }
                it["showTag"] = template.badge
            }
        )
    }
}
