/*
 * Stores guide-visibility flags in the private shot SharedPreferences. Every read defaults to true
 * until a setter writes that key.
 */
package app.edit.record

import android.content.Context
import app.AppContext
import common.util.CommonUtils

object RecordGuidePrefs {
    /**
     * Reads the same showElreRixGuide key as isElreRixGuideShown, so the two always return the
     * same value.
     */
    fun isElreRixGuideShowing(): Boolean {
        return prefs.getBoolean("showElreRixGuide", true)
    }

    fun isElreRixGuideShown(): Boolean {
        return prefs.getBoolean("showElreRixGuide", true)
    }

    fun setElreRixGuideShowing(showing: Boolean) {
        CommonUtils.putBoolean(prefs, "showElreRixGuide", showing)
    }

    fun isShowStartRecordingGuide(): Boolean {
        return prefs.getBoolean("showStartRecordingGuide", true)
    }

    fun setShowStartRecordingGuide(show: Boolean) {
        CommonUtils.putBoolean(prefs, "showStartRecordingGuide", show)
    }

    fun isShowFinishRecordingGuide(): Boolean {
        return prefs.getBoolean("showFinishRecordingGuide", true)
    }

    fun setShowFinishRecordingGuide(show: Boolean) {
        CommonUtils.putBoolean(prefs, "showFinishRecordingGuide", show)
    }

    /**
     * Opened through AppContext when the object is first initialized, so AppContext must be ready
     * by then.
     */
    val prefs = AppContext.get().getSharedPreferences("shot", Context.MODE_PRIVATE)
    /**
     * Writes the same key as setElreRixGuideShowing.
     */
    fun setElreRixGuideShown(shown: Boolean) {
        CommonUtils.putBoolean(prefs, "showElreRixGuide", shown)
    }
}
