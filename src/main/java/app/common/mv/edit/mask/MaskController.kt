package app.common.mv.edit.mask

import app.mv.EditConfig
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

/**
 * The mask of the MV being edited: [config] holds the chosen mask (id, blend mode, layer, file),
 * and its video goes into the project as a sub-asset named "mask_video_id_<id>" over the whole MV.
 */
class MaskController(val config: EditConfig) {

    /** The mask video at [path] as a sub-asset; null when the file can't be opened. */
    fun createMaskAsset(maskId: Long, path: String): EditorSdk2.AnimatedSubAsset? = try {
        EditorSdk2Utils.openAnimatedSubAsset(path).apply {
            externalAssetId = "mask_video_id_$maskId"
            displayRange = EditorSdk2Utils.createTimeRange(0.0, config.duration.toDouble())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
