package app.shot.record

import com.kwai.mv.shot.manager.ShotManager

/**
 * One way the shoot screen uses the camera preview (plain recording, or a face-effect mode);
 * [ShotManager.previewListener] is the one in use. Each step does nothing unless a mode needs it.
 */
open class PreviewController(val manager: ShotManager) {
    open fun init() {}
    open fun start() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun pause() {}
    open fun stopPreview() {}
    open fun toggleRecording() {}
    open fun clear() {}
    open fun release() {}
}
