package app.watermark.provider

import com.kwai.mv.edit.player.EditPlayer
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

/**
 * The video being cropped: its file, size and duration (seconds), the editor project made from
 * it, the player previewing that project, where the result goes, and the crop frame (its aspect
 * from the requested size, its offset in the video).
 */
class CropEditorState(
    val path: String,
    val width: Int,
    val height: Int,
    val duration: Double,
    val project: EditorSdk2.VideoEditorProject,
    val player: EditPlayer,
    val outputPath: String,
    val cropWidth: Int,
    val cropHeight: Int
) {
    var left: Int = 0
    var top: Int = 0

    /** The player also applies project changes. */
    val editor: EditPlayer
        get() = player

    fun cropLeft(): Int = left

    fun cropTop(): Int = top

    fun aspectWidth(): Int = cropWidth

    fun aspectHeight(): Int = cropHeight
}
