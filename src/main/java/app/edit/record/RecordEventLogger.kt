/*
 * Sends recording click events to Analytics with the category Click. Each method copies fields
 * from an EditParams into a fresh ArrayMap and then logs it. When music is null, the music keys
 * are still sent, with null values, rather than being left out.
 */
package app.edit.record

import androidx.collection.ArrayMap
import app.mv.util.Analytics
import com.kwai.mv.edit.EditParams

object RecordEventLogger {
    /** The form the shoot presenters call it by. */
    val instance: RecordEventLogger = this

    /**
     * Logs RecordNext. The flag sets type to auto or custom, and this event also adds the beauty,
     * duration and count fields that logClickStartRecord leaves out.
     */
    fun logRecordNext(param: EditParams, auto: Boolean) {
        val params = ArrayMap<String, Any?>()
        params["templateId"] = param.template.id
        // elreRixCategories must be null or non-empty; first() throws on an empty list.
        params["magicFaceGroupId"] = param.template.elreRixCategories?.first()
        params["libraryCategoryId"] = param.exportContext.libraryCategoryId
        params["type"] = if (auto) "auto" else "custom"
        params["musicId"] = param.music?.mId
        params["musicName"] = param.music?.mName
        params["musicCategoryId"] = param.music?.mCategoryId
        params["filterId"] = param.exportContext.filterId
        params["beautyValue"] = param.exportContext.beautyValue
        params["recordDuration"] = param.exportContext.recordDuration
        params["makingKey"] = param.exportContext.makingKey
        params["recordCount"] = param.exportContext.recordCount

        Analytics.logEvent("Click", "RecordNext", params)
    }

    /**
     * Logs ClickStartRecordButton with the shared template, category, music, filter and makingKey
     * fields. The same empty-list rule for elreRixCategories applies here.
     */
    fun logClickStartRecord(param: EditParams) {
        val params = ArrayMap<String, Any?>()
        params["templateId"] = param.template.id
        params["magicFaceGroupId"] = param.template.elreRixCategories?.first()
        params["libraryCategoryId"] = param.exportContext.libraryCategoryId
        params["musicId"] = param.music?.mId
        params["musicName"] = param.music?.mName
        params["musicCategoryId"] = param.music?.mCategoryId
        params["filterId"] = param.exportContext.filterId
        params["makingKey"] = param.exportContext.makingKey

        Analytics.logEvent("Click", "ClickStartRecordButton", params)
    }
}
