package app.guide

import android.content.Context
import app.AppContext
import common.util.CommonUtils

object GuideStore {

    private val prefs = AppContext.get().getSharedPreferences("social", Context.MODE_PRIVATE)

    var isGuideShown: Boolean
        get() {
            return prefs.getBoolean("is_guide_shown", false)
        }

        set(shown) = CommonUtils.setBoolean(prefs, "is_guide_shown", shown)

    /** Whether the image crop guide was dismissed once (then it is not shown again). */
    var guideDismissed: Boolean
        get() = prefs.getBoolean("crop_guide_dismissed", false)
        set(dismissed) = CommonUtils.setBoolean(prefs, "crop_guide_dismissed", dismissed)
}
