package app.watermark.provider

import android.content.Intent
import app.common.mv.edit.picker.WatermarkPicker

/**
 * Reads what the editor's request 248 returns: the clip the video crop screen cut for a slot,
 * in the "key_output_path" extra.
 */
class WatermarkProvider : WatermarkPicker {
    fun parseResult(data: Intent?): String? = data?.getStringExtra("key_output_path")
}
