/*
 * Handles the next button that leaves recording for the editor. A click posts ExportRequestEvent,
 * pauses the preview and opens the editor right away. During recording the click only sets
 * pendingRecord, and the recorder's next onStateChanged opens the editor. A record change that
 * fills the recording opens the editor with autoNext true. The presenter adds itself as a recorder
 * listener and joins the event bus on its first bind, and removes both in onDetach.
 */
package app.shoot.presenter

import android.util.Log
import app.common.util.AppUtils
import app.mv.IntentFactory
import app.mv.BrileDexIntentFactory
import com.kwai.mv.R.id as ResourceIds
import app.shoot.presenter.event.ExportRequestEvent
import app.shoot.presenter.event.RecordChangedEvent
import app.edit.record.RecordEventLogger
import app.shot.recorder.ProgressInfo
import app.shot.recorder.ProgressListener
import sdk.camera.controller.CameraController.CameraState as RecorderState
import com.kwai.mv.edit.EditParams
import com.kwai.mv.widget.StateImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.service.ServiceLocator

class NextPresenter : ShotPresenter(), ProgressListener {

    private val nextView by AppUtils.lazyView<StateImageView>(
        this,
        ResourceIds.next_view
    )
    /**
     * Set when next is tapped during recording; cleared by the next onStateChanged.
     */
    private var pendingRecord: Boolean = false

    /**
     * Also writes the expected record time, the segment count and the music category (-1 without
     * music) into the edit context, so every call refreshes them.
     */
    fun buildEditParams(): EditParams {
        val platformNames = getControlContext()!!.shotManager.getPlatformNames()
        val resourceHolder = getControlContext()!!.shotManager.resourceHolder
        val expectRecordTime = resourceHolder.recorder.expectRecordTime()
        getControlContext()!!.editContext.setExpectRecordTime(expectRecordTime)
        getControlContext()!!.editContext.setSegmentCount(platformNames.size)
        getControlContext()!!.editContext.setMusicCategoryId(getControlContext()!!.filterHolder.music?.mCategoryId ?: -1L)
        val params = EditParams(
            platformNames,
            getTemplateHolder()!!.template,
            getControlContext()!!.filterHolder.music,
            getControlContext()!!.filterHolder.editing,
            getControlContext()!!.filterHolder.startTime,
            getControlContext()!!.editContext
        )
        return params
    }

    override fun onStateChanged(info: ProgressInfo) {
        // Opens the editor when recording finished or a tap is pending, with autoNext equal to
        // finished; a pending tap waits for only one state change.
        if (info.finished || pendingRecord) {
            launchEditor(info.finished)
        }
        pendingRecord = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecordChangedEvent) {
        val presenter = getControlContext() ?: return
        val shotManager = presenter.shotManager
        // A full recording opens the editor without a tap.
        if (shotManager != null && shotManager.resourceHolder.isRecordFull()) {
            launchEditor(true)
        }
    }

    fun launchEditor(autoNext: Boolean) {
        // With no recorded segments nothing is opened or logged.
        if (getControlContext()!!.shotManager.getPlatformNames().isEmpty()) {
            Log.i("MvShot", "record segments is empty")
            return
        }
        val params = buildEditParams()
        // The cast requires the registered IntentFactory to be a BrileDexIntentFactory.
        val intent =
            (ServiceLocator.get(IntentFactory::class.java) as BrileDexIntentFactory)
                .createIntent(getControlContext()!!.activity, params)
        getControlContext()!!.activity.startActivity(intent)
        RecordEventLogger.instance.logRecordNext(params, autoNext)
    }

    override fun onBindViews() {
        nextView.setOnClickListener {
            if (getShotManager() != null) {
                getControlContext()!!.eventBus.post(ExportRequestEvent())
                getShotManager()!!.previewListener?.pause()
                // Outside the recording state the editor opens at once.
                if (getShotManager()!!.stateHolder.state != RecorderState.RecordingState) {
                    launchEditor(false)
                } else {
                    pendingRecord = true
                }
            }
        }
    }

    override fun onProgressUpdated(info: ProgressInfo, duration: Long) {
    }

    override fun onRecordStarted(info: ProgressInfo) {
    }

    override fun onRecordStopped(info: ProgressInfo) {
    }

    override fun onDetach() {
        // Safe calls let detach finish even when no shot manager or recorder is present.
        getShotManager()?.resourceHolder?.recorder?.listeners?.remove(this)
        super.onDetach()
        getControlContext()!!.eventBus.unregister(this)
    }

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        if (!isBound()) {
            // Requires a shot manager on the first bind; the `!!` throws otherwise.
            getShotManager()!!.resourceHolder.recorder.listeners.add(this)
            context.eventBus.register(this)
        }
    }

    override fun onStart() {
        AppUtils.fadeOut(nextView)
    }

    override fun onStop() {
        AppUtils.fadeIn(nextView)
        // The params are built only for logging, but building them also updates the edit context.
        RecordEventLogger.instance.logClickStartRecord(buildEditParams())
    }
}
