/*
 * Gets camera, microphone and storage permissions for the shot screen and, once all are granted,
 * builds the shot manager's camera stack one time. On the first bind, bind sends the permission
 * request and registers a lifecycle observer. The request's answer, later activity starts and the
 * host being shown again all lead to checkPermissions. That method either builds the camera kit,
 * recording session and controller and posts PermissionGrantedEvent, or shows a rationale. Outside
 * ShotActivity, clicking or cancelling that rationale posts PermissionRationaleEvent.
 */
package com.kwai.mv.shot.presenter

import app.storage.AppDirs
import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.kwai.mv.shot.ShotActivity
import com.kwai.video.westeros.audioplugin.AudioPlugin
import com.kwai.video.westeros.mmuplugin.MmuPlugin
import com.kwai.video.westeros.v2.faceless.FacelessPlugin
import com.kwai.video.westeros.v2.yar.YarPlugin
import com.kwai.video.westeros.v2.ycnn.YcnnPlugin
import app.AppConfig
import common.media.app.shot.R
import common.media.app.shot.camera.FaceMagicListenerAdapter
import app.shot.record.RecordingSession
import common.media.app.shot.camera.SessionRecordListener
import common.media.app.shot.camera.ShotController
import common.media.app.shot.event.PermissionRationaleEvent
import app.shoot.presenter.ControlContext
import app.shoot.presenter.PermissionConsumer
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.TemplateHolder
import common.media.app.shot.presenter.event.PermissionGrantedEvent
import app.util.PermissionHelper
import sdk.kit.camera.CameraKit
import common.media.camera.kit.impl.CameraKitProvider
import org.greenrobot.eventbus.EventBus

class ShotPermissionPresenter : ShotPresenter() {
    /**
     * Skips only the first onStart it gets. That is the catch-up event addObserver delivers when
     * the activity is already started, or else the activity's first real start; either way, bind's
     * own request covers that first check. Each later start checks again, so a permission changed
     * while the activity was stopped is picked up.
     */
    private val mLifecycleObserver = object : DefaultLifecycleObserver {
        private var firstCallPending = true
        override fun onStart(owner: LifecycleOwner) {
            if (!firstCallPending) {
                checkPermissions(owner as FragmentActivity)
            } else {
                firstCallPending = false
            }
        }
    }

    /**
     * Checks again when the host fragment is shown again (hidden is false). Hiding it does nothing
     * here.
     */
    override fun onToggle(hidden: Boolean) {
        if (!hidden) {
            checkPermissions(controlContext!!.activity)
        }
    }

    override fun bind(templateHolder: TemplateHolder, controlContext: ControlContext) {
        // Taken before super.bind, so the test reflects the state on entry. Only the first bind
        // adds the observer and sends a request, so binding again never registers the observer
        // twice.
        val firstBind = !isBound
        // The shot presenters' own part of the bind comes first: it hands this presenter the shot
        // manager the camera is set up on, and a granted request answers at once.
        super.bind(templateHolder, controlContext)
        if (firstBind) {
            val activity = controlContext.activity

            activity.lifecycle.addObserver(mLifecycleObserver)

            // PermissionConsumer gets this presenter and the activity, and onPermissionResult is
            // its way back into the private checkPermissions.
            PermissionHelper.requestPermissions(activity, *REQUIRED_PERMISSIONS, showTip = false)
                .subscribe(PermissionConsumer(this, activity))
        }
    }

    private fun checkPermissions(activity: FragmentActivity) {
        if (controlContext == null) {
            return
        }

        // Outside ShotActivity, nothing is checked while the host config is not added or is
        // hidden. Inside ShotActivity the check always runs.
        if (controlContext!!.activity !is ShotActivity) {
            if (!controlContext!!.config.isAdded) {
                return
            } else if (controlContext!!.config.isHidden) {
                return
            }
        }

        // Below API 23 (M) permissions are granted at install, so each one counts as granted. From
        // M on, all three must be held at runtime, and any single missing one leads to the
        // rationale branch.
        val isPermissionGranted = REQUIRED_PERMISSIONS
            .all { permission -> (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) }

        if (isPermissionGranted) {
            shotManager?.let { manager ->
                if (!manager.isInitialized) {
                    manager.cameraKit = CameraKitProvider.getInstance()
                        .createCameraKit(manager.mActivity, manager.mPreviewView, manager.mShotLifecycleManager)
                    manager.isInitialized = true
                    manager.recordingSession = RecordingSession(
                        manager.cameraKit,
                        manager.mActivity,
                        manager.mShotLifecycleManager,
                        manager.mShotOptions
                    )
                    val session = manager.recordingSession!!
                    // All five plugins go onto the same westeros instance of the session's camera
                    // kit; FacelessPlugin is the only one given a context.
                    session.cameraKit.westeros.applyPlugin(YcnnPlugin())
                    session.cameraKit.westeros.applyPlugin(YarPlugin())
                    session.cameraKit.westeros.applyPlugin(MmuPlugin())
                    session.cameraKit.westeros.applyPlugin(AudioPlugin())
                    session.cameraKit.westeros.applyPlugin(FacelessPlugin(session.context))
                    if (AppConfig.extraCommandEnabled) {
                        session.cameraKit.getElreRixController().setExtraCommand("1010")
                    }
                    // every model path points at the face magic model directory
                    val modelDir = AppDirs.getModelDir().absolutePath
                    val modelConfig = CameraKit.ModelConfig()
                    modelConfig.resourceDir = modelDir
                    modelConfig.magicModelDir = modelDir
                    modelConfig.faceModelDir = modelDir
                    modelConfig.modelDir = modelDir
                    session.cameraKit.setModelConfig(modelConfig)
                    session.cameraKit.getElreRixController().setElreRixListener(FaceMagicListenerAdapter(session))
                    session.eventSource.addListener(SessionRecordListener(session))
                    // The shot cache is pointed at the same camera kit the session uses, and the
                    // new ShotController becomes the active controller before init is called on
                    // it.
                    manager.shotCache.cameraKit = manager.cameraKit
                    manager.shotController = ShotController(manager)
                    manager.activeController = manager.shotController
                    manager.activeController?.init()
                    // The controller is created after the activity may already have resumed, so in
                    // that case it is resumed here right after init.
                    if (manager.mActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        manager.activeController?.onResume()
                    }
                }
            }
            // Posted on every granted check, including those that skipped setup, so listeners on
            // the control context's bus can see it more than once.
            controlContext!!.eventBus.post(PermissionGrantedEvent())
        } else {
            // Both listeners get the same ShotActivity flag, so inside ShotActivity neither the
            // click nor the cancel posts anything.
            PermissionHelper.showRationale(
                activity,
                tipResId = R.string.shot_camera_and_audio_permission_request_tip,
                isShotActivity = controlContext!!.activity is ShotActivity,
                onClickListener = PermissionRationaleClickListener(
                    controlContext!!.activity is ShotActivity,
                    activity
                ),
                onCancelListener = PermissionRationaleCancelListener(
                    controlContext!!.activity is ShotActivity,
                    activity
                )
            )
        }
    }

    /**
     * Posts to the default EventBus, not the control context's bus, and only when the host is not
     * ShotActivity.
     */
    private class PermissionRationaleClickListener(
        private val isShotActivity: Boolean,
        private val activity: FragmentActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!isShotActivity) {
                EventBus.getDefault().post(PermissionRationaleEvent(activity))
            }
        }
    }

    /**
     * Keeps the click listener's rule, so dismissing the rationale posts the same event as tapping
     * it.
     */
    private class PermissionRationaleCancelListener(
        private val isShotActivity: Boolean,
        private val activity: FragmentActivity
    ) : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface?) {
            if (!isShotActivity) {
                EventBus.getDefault().post(PermissionRationaleEvent(activity))
            }
        }
    }

    companion object {
        /** What PermissionConsumer calls once the permission request answers: check them again. */
        fun onPermissionResult(presenter: ShotPermissionPresenter, activity: FragmentActivity) = presenter.checkPermissions(activity)

        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

}
