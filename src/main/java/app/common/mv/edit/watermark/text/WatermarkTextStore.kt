package app.common.mv.edit.watermark.text

import app.util.ResourceUtils
import app.util.SettingsStore
import com.kwai.mv.R.string as StringIds

/**
 * The user's watermark text, as the watermark list saves it ("water_mark_edit_str"), and the hint
 * shown while there is none; [templateId] is the template being edited.
 */
object WatermarkTextStore {
    @JvmStatic
    var templateId: Long = 0

    @JvmStatic
    fun getText(): String = SettingsStore.prefs.getString("water_mark_edit_str", null) ?: ""

    @JvmStatic
    fun getHint(): String = ResourceUtils.getString(StringIds.watermark_text_hint)
}
