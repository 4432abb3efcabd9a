package app.shoot.presenter

import app.BaseActivity
import app.player.VideoPlayer
import app.shoot.R
import app.resources.ShotFragment
import app.edit.music.MusicEditState
import app.shoot.recorder.PreviewHelper
import com.kwai.camerasdk.render.VideoSurfaceView
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.shot.manager.ShotManager
import org.greenrobot.eventbus.EventBus

/**
 * 模板控制上下文类
 */
class ControlContext(
    val activity: BaseActivity,
    val config: ShotFragment,
    val editContext: EditContext
) {

    /**
     * Looks up the surface view from the activity, so the activity's layout must be set before
     * this context is built.
     */
    val shotManager = ShotManager(
        activity, config,
        activity.findViewById<VideoSurfaceView>(R.id.surface_view)
    )

    val previewHelper = PreviewHelper(activity)

    /**
     * A private bus per context, not the default instance. Presenters must register on this one to
     * get its events.
     */
    val eventBus = EventBus()

    val sessionTracker = VideoPlayer()

    val filterHolder = MusicEditState()

    /**
     * The screen is gone: a segment still recording ends, the preview mode in use lets go, and the
     * player stops.
     */
    fun clear() {
        shotManager.previewListener?.pause()
        shotManager.pauseEffects()
        sessionTracker.release()
    }
}
