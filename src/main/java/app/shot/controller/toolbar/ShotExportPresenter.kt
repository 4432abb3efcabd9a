/*
 * Handles the next action on the shot screen. When recording is idle, a tap exports at once.
 * Otherwise the tap stops the preview and shows a loading overlay whose percentage follows
 * progress callbacks until the recorder reports a stop. That stop launches the edit screen with an
 * intent built from EditParams. mExportCancelled links onCancelClicked and onRecordStopped, so a
 * cancel swallows the next stop instead of exporting. register must run first to add the progress
 * listener and the event bus subscription, and onDetach removes both.
 */
package app.shot.controller.toolbar

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.widget.TextView
import app.BackPressHandler
import app.common.util.fadeIn
import app.common.util.fadeOut
import app.common.util.lazyView
import app.mv.IntentFactory
import app.mv.BrileDexIntentFactory
import app.service.ServiceLocator
import com.kwai.mv.R.id as ResourceIds
import app.resources.StringIds
import app.edit.record.RecordEventLogger
import app.shoot.presenter.ControlContext
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.TemplateHolder
import app.shoot.presenter.event.ExportRequestEvent
import app.shoot.presenter.event.RecordChangedEvent
import app.shot.recorder.ProgressInfo
import app.shot.recorder.ProgressListener
import com.airbnb.lottie.LottieAnimationView
import com.kwai.mv.edit.EditParams
import com.kwai.mv.widget.StateImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

/**
 * 1）拍摄页操作 2）拍摄编辑页操作
 */
class ShotExportPresenter : ShotPresenter(), ProgressListener {
    val mNextView by lazyView<StateImageView>(ResourceIds.next_view)
    val mLoadProgressLayout by lazyView<View>(ResourceIds.include_load_progress_container)
    val mLoadProgressTextView by lazyView<TextView>(ResourceIds.load_progress_text_view)
    val mLoadProgressIconView by lazyView<LottieAnimationView>(ResourceIds.load_progress_icon_view)
    private val mLoadTextView by lazyView<TextView>(ResourceIds.load_text_view)
    private val mLoadBackView by lazyView<View>(ResourceIds.load_back_view)
    /**
     * Set by a cancel. Cleared either by the next onRecordStopped or by a new next tap, so a
     * cancel suppresses at most one stop.
     */
    private var mExportCancelled = false

    /**
     * Added only while the loading overlay is shown. It cancels the export and returns true to
     * report the back press as handled.
     */
    val backPressCallback = object : BackPressHandler {
        override fun onBackPressed(): Boolean {
            onCancelClicked()
            return true
        }
    }

    /**
     * Removes the back handler even if it was never added. The view changes are skipped when there
     * is no controlContext.
     */
    fun hideLoading() {
        controlContext?.activity?.removeBackPressHandler(backPressCallback)
        if (controlContext != null) {
            mLoadProgressIconView.cancelAnimation()
            mLoadProgressLayout.visibility = View.GONE
        }
    }

    override fun onProgressChanged(progressInfo: ProgressInfo, delta: Long) {
        // Percent of duration reached, counting the pending delta and capped at 100. For example,
        // recordedDuration 3000 plus delta 500 over duration 5000 gives 70.
        val progress = min(((progressInfo.recordedDuration + delta).toFloat() / duration * 100).toInt(), 100)
        mLoadProgressTextView.text = "$progress%"
    }

    override fun onRecordStopped(progressInfo: ProgressInfo) {
        // Export only once resources are ready or the recording finished; other stops leave the
        // overlay up. A stop that follows a cancel is consumed without exporting.
        if (mExportCancelled) {
            mExportCancelled = false
            return
        }
        if (controlContext?.shotManager?.resourceHolder?.isReady() == true || progressInfo.finished) {
            startExport(progressInfo.finished)
        }
    }

    override fun onRecordStarted(progressInfo: ProgressInfo) {
    }

    override fun onRecordPaused(progressInfo: ProgressInfo) {

    }

    fun startExport(isFinished: Boolean) {
        // The overlay is hidden before the empty check, so with no segments the call only closes
        // the overlay and logs.
        hideLoading()
        val shotManager = controlContext!!.shotManager
        val platformNames = shotManager.platformNames
        if (platformNames.isEmpty()) {
            Log.i("MvShot", "record segments is empty")
            return
        }
        // Besides building the params, this call writes session, segment and music data into the
        // shared editContext.
        val params = createEditParams()
        // Throws ClassCastException unless the registered factory is an BrileDexIntentFactory.
        val intentFactory = ServiceLocator.get(IntentFactory::class.java) as BrileDexIntentFactory
        val intent = intentFactory.createIntent(controlContext!!.activity, params)
        controlContext!!.activity.startActivity(intent)
        // Logged after the edit screen is launched, and only on the non-empty path.
        RecordEventLogger.instance.logRecordNext(params, isFinished)
    }

    fun createEditParams(): EditParams {
        val shotManager = controlContext!!.shotManager
        val platformNames = shotManager.platformNames
        // These writes stay on editContext, so every createEditParams call refreshes them,
        // including the one made for click logging.
        controlContext!!.editContext.sessionId = shotManager.resourceHolder.progressHolder.sessionId
        controlContext!!.editContext.segmentCount = platformNames.size
        controlContext!!.editContext.musicCategoryId =
            controlContext!!.filterHolder.music?.mCategoryId ?: -1L
        return EditParams(
            platformNames,
            templateHolder!!.template,
            controlContext!!.filterHolder.music,
            controlContext!!.filterHolder.audioEnabled,
            controlContext!!.filterHolder.createTime,
            controlContext!!.editContext
        )
    }

    public override fun onReset() {
        mNextView.fadeIn()
    }

    public override fun onRelease() {
        mNextView.fadeOut()
    }

    public override fun onDetach() {
        super.onDetach()
        // Needs controlContext to still be set. Unregistering here mirrors the event bus
        // registration done in register.
        controlContext!!.eventBus.unregister(this)
        shotManager?.resourceHolder?.progressHolder?.listeners?.remove(this)
    }

    /** >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> event start <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecordChangedEvent?) {
        // Building the params here also updates the editContext fields as a side effect.
        RecordEventLogger.instance.logClickStartRecord(createEditParams())
    }
    /** >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> event end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<  */

    public override fun register(holder: TemplateHolder, context: ControlContext) {
        // The progress listener and the event bus subscription are added together, and only on the
        // first registration.
        if (!isRegistered) {
            shotManager!!.resourceHolder.progressHolder.listeners.add(this)
            context.eventBus.register(this)
        }
    }

    public override fun setupClickListeners() {
        mNextView.setOnClickListener { onNextClicked() }
    }

    fun onNextClicked() {
        if (shotManager == null) return
        controlContext?.eventBus?.post(ExportRequestEvent())
        // Recording is already idle, so the export runs immediately and counts as finished.
        if (controlContext?.shotManager?.isRecordingIdle == true) { // 录制结束
            startExport(true)
        } else { // 可以在点击导出时随时停止录制
            // Clears any earlier cancel so it cannot swallow the stop this request waits for.
            mExportCancelled = false
            // The export continues from onRecordStopped, not from here.
            controlContext?.shotManager?.previewListener?.stopPreview()
            // A tap on the overlay's back area cancels through NextClickListener, just like the
            // back press handler.
            mLoadBackView.setOnClickListener(NextClickListener(this))
            mLoadTextView.setText(StringIds.please_wait)
            controlContext?.activity?.addBackPressHandler(backPressCallback)
            mLoadProgressLayout.visibility = View.VISIBLE
            // Resets the text so a percentage from an earlier attempt is not shown.
            mLoadProgressTextView.text = "0%"
            mLoadProgressIconView.setAnimation("shoot_loading.json")
            mLoadProgressIconView.setRepeatCount(ValueAnimator.INFINITE)
            mLoadProgressIconView.playAnimation()
        }

    }

    fun onCancelClicked() {
        // Without a shotManager nothing happens. Otherwise effects pause, the next stop is marked
        // to be swallowed, and the overlay and back handler are removed.
        if (shotManager != null) {
            controlContext?.shotManager?.pauseEffects()
            mExportCancelled = true
            hideLoading()
        }

    }
}
