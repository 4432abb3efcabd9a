package app.shot.record

import com.kwai.mv.shot.manager.ShotManager

/**
 * The face-effect mode of the preview (the magic-face toolbar): it records nothing itself; on
 * release it turns the effect's audio off.
 */
class FrameBuffer(manager: ShotManager) : PreviewController(manager) {
    override fun release() {
        manager.closeMagicAudio()
    }
}
