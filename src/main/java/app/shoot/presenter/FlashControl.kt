/*
 * Drives the torch through the camera controller and mirrors its state on the flash button. The
 * button is enabled only when the device reports a camera flash and the controller supports torch
 * mode, checked in onHide and onRelease, and onReset disables it. onSuspend records whether the
 * button was visible before fading it out, and onPause fades it back in only in that case.
 * onResume and onHide switch the torch off.
 */
package app.shoot.presenter

import android.content.pm.PackageManager
import android.view.View
import app.AppContext
import app.mv.util.Analytics
import app.camera.flash.FlashController.FlashMode
import app.common.util.fadeIn
import app.common.util.fadeOut
import app.common.util.lazyView
import app.shoot.R
import com.kwai.mv.widget.StateImageView
import java.util.Collections

class FlashControl : ShotPresenter() {
    private val mFlashView by lazyView<StateImageView>(R.id.flash_view)

    /**
     * Starts as GONE, so onPause does nothing until onSuspend has stored the button's visibility.
     */
    private var visibility = View.GONE

    override fun onResume() {
        setFlashOn(false)
    }

    override fun onPause() {
        if (visibility == View.VISIBLE) {
            fadeIn(mFlashView)
        }
    }

    override fun onHide() {
        val cameraController = mShotManager!!.cameraKit.cameraController  // 获取设备的相机对象
        val hasCameraFlash = AppContext.get().packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)   // 判断是否有闪光灯功能
        mFlashView.isEnabled = hasCameraFlash && cameraController.supportedFlashModes
            .contains(FlashMode.FLASH_MODE_TORCH)   // 是否支持闪光灯常亮
        setFlashOn(false)
    }

    override fun onReset() {
        mFlashView.isEnabled = false
    }

    override fun onSuspend() {
        visibility = mFlashView.visibility
        if (visibility == View.VISIBLE) {
            fadeOut(mFlashView)
        }
    }

    override fun onRelease() {
        val cameraController = mShotManager!!.cameraKit.cameraController
        val hasCameraFlash = AppContext.get().packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        mFlashView.isEnabled = hasCameraFlash && cameraController.supportedFlashModes
            .contains(FlashMode.FLASH_MODE_TORCH)
    }

    override fun bindClick() {
        mFlashView.setOnClickListener {
            if (mShotManager != null && mShotManager!!.initialized) {
                val cameraController = mShotManager!!
                    .cameraKit.cameraController

                // 根据当前相机状态，设置下一步状态
                val flashOn = cameraController.flashMode != FlashMode.FLASH_MODE_TORCH
                setFlashOn(flashOn) // 设置是否开启摄像头的闪光功能

                // 打点
                val params = Collections.singletonMap("type", if (flashOn) 1 else 0)
                Analytics.log("Click", "SwitchLight", params)
            }
        }
    }

    private fun setFlashOn(flashOn: Boolean) {
        // mShotManager must be set, because onResume and onHide call this without a null check.
        val cameraController = mShotManager!!.cameraKit.cameraController

        cameraController.flashMode =
            if (flashOn) FlashMode.FLASH_MODE_TORCH else FlashMode.FLASH_MODE_OFF
        mFlashView.isSelected = flashOn
    }
}
