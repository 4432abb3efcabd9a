/*
 * Drives the beauty toggle button on the shooting screen. A click flips the stored beauty
 * preference and pushes the new state to the camera, the button, the saved preference and the edit
 * context, then logs the switch. A preview listener, added once on bind, records whether the
 * current preview allows beauty; while it does not, clicks only show a toast and the button is
 * marked activated. onSuspend remembers whether the button was visible and fades it out, and
 * onPause fades it back in only in that case, so the two calls must come in that order.
 */
package app.shoot.presenter

import android.view.View
import androidx.collection.ArrayMap
import app.video.camera.sdk.beauty.BeautyParams
import app.common.util.AppUtils
import app.util.ResourceUtils
import com.kwai.mv.R.id as ResourceIds
import app.resources.StringIds
import app.video.mv.shoot.listener.PreviewListener
import app.resources.CameraPrefs
import app.mv.util.Analytics
import com.kwai.mv.widget.StateImageView

class BeautyPresenter : ShotPresenter() {

    val mBeautyView: StateImageView by AppUtils.lazyView(this, ResourceIds.beauty_view)

    /**
     * Starts as GONE, so an onPause before any onSuspend leaves the button alone.
     */
    private var beautyVisibility = View.GONE

    /**
     * Set by onBeautyToggle; starts true so clicks work until the preview reports otherwise.
     */
    private var beautyEnabled = true

    override fun onPause() {
        if (beautyVisibility == View.VISIBLE) {
            AppUtils.fadeIn(mBeautyView)
        }
    }

    override fun onHide() {
        // Re-applies the saved preference, which has no effect until the shot manager is
        // initialized.
        setBeautyOn(CameraPrefs.isBeautyOn)
    }

    override fun onSuspend() {
        beautyVisibility = mBeautyView.visibility
        if (beautyVisibility == View.VISIBLE) {
            AppUtils.fadeOut(mBeautyView)
        }
    }

    override fun onCreate() {
        mBeautyView.setOnClickListener { onBeautyClick() }
    }

    fun setBeautyOn(enabled: Boolean) {
        // Before the shot manager exists and is initialized nothing happens: camera, button,
        // preference and edit level all stay as they were.
        if (shotManager != null && shotManager!!.isInitialized) {

            shotManager!!.cameraKit.applyBeauty(BeautyParams(enabled, enabled, true, enabled))

            mBeautyView.isSelected = enabled
            CameraPrefs.preferences.edit().putBoolean("isBeautyOn", enabled).apply()
            callerContext!!.editContext.setBeautyLevel(if (enabled) 1 else 0)
        }
    }

    private fun onBeautyClick() {
        if (shotManager == null) {
            return
        }

        if (!beautyEnabled) {
            AppUtils.showToast(ResourceUtils.getString(StringIds.face_magic_custom_beatify_disabled))
            return
        }

        // The new state is the negation of the stored one: stored true gives false, so camera
        // beauty goes off and beautyValue 0 is logged.
        val beautyOn = !CameraPrefs.isBeautyOn
        setBeautyOn(beautyOn)

        val data = ArrayMap<String, Any>()
        data.put("beautyValue", if (beautyOn) 1 else 0)
        Analytics.logEvent("Click", "SwitchBeauty", data)
    }

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        // A second bind skips this, so each presenter adds only one listener.
        if (isBound) {
            return
        }

        context.shotManager.recorder.previewListeners.add(object : PreviewListener {

            override fun onBeautyToggle(isBeautyEnable: Boolean) {
                beautyEnabled = isBeautyEnable
                // Activated marks the button as unavailable while the preview forbids beauty.
                mBeautyView.isActivated = !isBeautyEnable
            }

            override fun onTextHint(text: String) {

            }

            override fun onFaceUndetected(undetected: Boolean) {

            }

            override fun onFaceText(text: String) {

            }

            override fun onFaceImage(url: String) {

            }

            override fun onFilterToggle(isFilterEnable: Boolean) {

            }

        })
    }

}
