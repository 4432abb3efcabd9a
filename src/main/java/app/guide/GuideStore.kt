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
}
