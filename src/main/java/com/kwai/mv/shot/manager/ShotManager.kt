/*
 * Holds the recording screen's shared state and ties the camera preview to its host. Construction
 * registers a lifecycle observer on the activity. It also registers a hidden-change listener on
 * the fragment when the host is not a ShotActivity. It then adds a progress listener that reports
 * recording milestones through stateHolder. Preview pause and resume go to previewListener, while
 * effects and magic audio go through recordingSession's camera kit. Resolution changes use
 * cameraKit, which must be assigned before initialized is set true. The accessor properties expose
 * the same state under the names other code uses.
 */
package com.kwai.mv.shot.manager

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.kwai.camerasdk.render.VideoSurfaceView
import com.kwai.mv.shot.ShotActivity
import com.kwai.video.westeros.models.EffectResource
import com.kwai.video.westeros.models.EffectSlot
import app.shot.record.ShotCache
import app.shot.record.ShotRecorder
import app.shot.record.FrameBuffer
import app.shot.record.ProgressInfo
import app.shot.record.PreviewController
import app.shot.record.ResourceHolder
import app.BaseActivity
import app.base.BaseFragment
import app.shot.record.RecordingSession
import app.shot.recorder.ProgressListener
import app.shoot.preview.AspectRatio as PreviewRatio
import sdk.kit.camera.CameraKit
import sdk.camera.controller.CameraController
import sdk.camera.model.Size
import java.io.File

class ShotManager(
    private val activity: BaseActivity,
    private val shotFragment: BaseFragment,
    private val surfaceView: VideoSurfaceView
) {

    val stateHolder = ProgressInfo()
    val resourceHolder = ResourceHolder()
    val recorder = ShotRecorder()

    private var effectHolder: FrameBuffer? = null
    var audioController: ShotCache? = null
    var previewListener: PreviewController? = null
    var recordingSession: RecordingSession? = null
    /**
     * Reading cameraKit before assignment throws UninitializedPropertyAccessException.
     * updatePreviewResolution reads it only after the initialized check.
     */
    lateinit var cameraKit: CameraKit
    var initialized: Boolean = false
    var lastUpdateTime: Long = 0

    // The names the shot presenters use.
    val mActivity: BaseActivity get() = activity
    val mPreviewView: VideoSurfaceView get() = surfaceView
    val mShotLifecycleManager: androidx.lifecycle.Lifecycle get() = activity.lifecycle
    /**
     * Each read builds a new File for cacheDir/shot; the directory itself is not created here.
     */
    val mShotOptions: File get() = File(activity.cacheDir, "shot")
    /**
     * The setter is named markInitialized on the JVM, and reads and writes both go to initialized.
     */
    @set:JvmName("markInitialized") var isInitialized: Boolean get() = initialized; set(value) { initialized = value }
    var frameBuffer: FrameBuffer? get() = effectHolder; set(value) { effectHolder = value }
    /**
     * The first read creates a ShotCache and stores it in audioController. Later reads return that
     * same instance until audioController is reassigned.
     */
    val shotCache: ShotCache get() = audioController ?: ShotCache(this).also { audioController = it }
    var shotController: common.media.app.shot.camera.ShotController? = null
    var activeController: common.media.app.shot.camera.ShotController? = null
    /**
     * The JvmName annotations are needed because the default getters would clash with the JVM
     * signatures of getPlatformNames() and isRecordingIdle().
     */
    @get:JvmName("platformNamesList") val platformNames: List<String> get() = getPlatformNames()
    @get:JvmName("recordingIdle") val isRecordingIdle: Boolean get() = isRecordingIdle()

    private fun isActivityHost(): Boolean {
        return activity is ShotActivity
    }

    fun pauseEffects() {
        previewListener?.release()
    }

    fun closeMagicAudio() {
        recordingSession?.let { session ->
            session.cameraKit.effects.closeMagicAudio()
        }
    }

    fun isRecordingIdle(): Boolean {
        return !recorder.queue.isBusy()
    }

    /**
     * Copies the item names in queue order; an empty queue gives an empty list.
     */
    fun getPlatformNames(): List<String> {
        val items = recorder.queue.items
        val names = ArrayList<String>(items.size)
        for (item in items) {
            names.add(item.name)
        }
        return names
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // A ShotActivity host always forwards the call. Other hosts forward it only while the
            // fragment is added and visible. Changes in visibility are handled by
            // visibilityListener instead.
            if (!isActivityHost()
                && (!shotFragment.isAdded || shotFragment.isHidden)
            ) return
            previewListener?.onResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            if (!isActivityHost()
                && (!shotFragment.isAdded || shotFragment.isHidden)
            ) return
            previewListener?.onPause()
        }
    }

    /**
     * Does nothing without a session. An empty path disables the main-slot effect, and a path that
     * does not exist leaves the current effect in place. An existing directory, such as /x/fx,
     * becomes the asset dir with /x/fx/params.txt as the index.
     */
    fun setEffectResource(resourcePath: String) {
        recordingSession?.let { session ->
            if (resourcePath.isEmpty()) {
                session.cameraKit.effects.disableEffectAtSlot(EffectSlot.kEffectSlotMain)
            } else {
                val root = File(resourcePath)
                if (root.exists()) {
                    val effect = EffectResource.newBuilder()
                        .setAssetDir(root.absolutePath)
                        .setIndexFile(File(root, "params.txt").absolutePath)
                        .build()
                    session.cameraKit.effects.setEffectAtSlot(effect, EffectSlot.kEffectSlotMain)
                }
            }
        }
    }

    /**
     * Registered only for non-ShotActivity hosts, where the fragment can be hidden while the
     * activity stays resumed.
     */
    private val visibilityListener = object : BaseFragment.VisibilityListener {
        override fun onHiddenChanged(hidden: Boolean) {
            if (hidden) {
                previewListener?.onPause()
            } else {
                previewListener?.onResume()
            }
        }
    }

    /**
     * Tells the controls the recording's turns besides a segment's start and stop: the first
     * segment recorded (onStop), the template's length full (onReset), then, as segments are
     * deleted, no longer full (onRelease) and none left (onStart).
     */
    private val recordTurns = object : ProgressListener {
        // The full flag makes onReset and onRelease fire once per change. For example, finished
        // going false, true, true, false gives one onReset and then one onRelease.
        private var full = false

        override fun onRecordStopped(info: app.shot.recorder.ProgressInfo) {
            // This fires whenever a stop leaves exactly one record. That includes recording again
            // after every segment has been deleted.
            if (resourceHolder.recordHolder.records.size == 1) stateHolder.tell { onStop() }
            if (info.finished && !full) {
                full = true
                stateHolder.tell { onReset() }
            }
        }

        override fun resetProgress(info: app.shot.recorder.ProgressInfo) {
            if (full && !info.finished) {
                full = false
                stateHolder.tell { onRelease() }
            }
            if (!resourceHolder.recordHolder.hasRecords()) stateHolder.tell { onStart() }
        }
    }

    /**
     * Both listeners are registered at construction, so lifecycle and progress events reach the
     * manager before any presenter uses it.
     */
    init {
        activity.lifecycle.addObserver(lifecycleObserver)
        if (activity !is ShotActivity) {
            shotFragment.addVisibilityListener(visibilityListener)
        }
        resourceHolder.progressHolder.listeners.add(recordTurns)
    }

    /**
     * Keeps the capture width and derives the height from the ratio. For example, width 1080 with
     * ratio 0.5625 gives 1080 / 0.5625 = 1920. The result is truncated toward zero by toInt().
     */
    fun updatePreviewResolution(ratio: PreviewRatio) {
        if (!initialized) {
            return
        }
        // The resolution is changed only in PreviewState; any other state is logged and ignored.
        if (stateHolder.state != CameraController.CameraState.PreviewState) {
            Log.w("MvShot", "updatePreviewResolution failed due to " + stateHolder.state)
            return
        }
        val size = cameraKit.cameraController.cameraCaptureSize
        val width = size.width
        val height = (width / ratio.ratio).toInt()
        val newSize = Size(width, height)
        cameraKit.cameraController.updatePreviewResolution(newSize)
    }
}
