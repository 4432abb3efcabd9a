package common.media.app.shot.camera

import com.kwai.mv.shot.manager.ShotManager
import sdk.camera.controller.CameraController

/**
 * Runs the shoot screen's camera once it is set up: [init] puts the plain recording mode in use
 * (unless a mode already is), marks the camera previewing and tells the controls it is set up
 * (onHide, which applies their settings); [onResume] and [onPause] pass the
 * host's resume and pause on to the mode in use.
 */
class ShotController(private val manager: ShotManager) {
    fun init() {
        if (manager.previewListener == null) {
            manager.previewListener = manager.shotCache
            manager.previewListener?.init()
        }
        manager.stateHolder.state = CameraController.CameraState.PreviewState
        manager.stateHolder.tell { onHide() }
    }

    fun onResume() {
        manager.previewListener?.onResume()
    }

    fun onPause() {
        manager.previewListener?.onPause()
    }
}
