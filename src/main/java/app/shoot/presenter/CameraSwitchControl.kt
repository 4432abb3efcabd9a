/*
 * Keeps a camera-facing flag and applies it to the camera controller and the recorder. onEnter
 * only picks the facing from the template, and onHide applies it through setFrontCamera, so
 * onEnter has to run first for the template's choice to take effect. A click flips whatever facing
 * the controller reports now, applies it the same way and logs the new facing. onReset and
 * onRelease disable and re-enable the button, while onPause and onSuspend fade it in and out.
 */
package app.shoot.presenter

import app.mv.util.Analytics
import app.common.util.fadeIn
import app.common.util.fadeOut
import app.common.util.lazyView
import app.shoot.R
import app.shoot.recorder.PathUpdateTask
import app.util2.MainThread
import com.kwai.mv.widget.StateImageView
import java.util.Collections

/**
 * 镜头切换操作类
 */
class CameraSwitchControl : ShotPresenter() {
    private val mSwitchView by lazyView<StateImageView>(R.id.camera_switch_view)

    /**
     * Last facing chosen or applied, where true means front; it stays true until onEnter reads the
     * template.
     */
    private var frontCamera = true // 是否使用前置镜头

    override fun onEnter(holder: TemplateHolder, context: ControlContext) {
        val template = holder.template
        val isMagicFace = template.templateType == "mv_magic_face"
        // Only magic-face templates take the facing from elreRix, which must be non-null for
        // them. Every other template gets 0, which selects the front camera.
        val type = if (isMagicFace) template.elreRix!!.cameraFacing() else 0
        // 选择前后镜头
        frontCamera = type == 0 // 是否使用前置镜头
    }

    override fun onPause() {
        fadeIn(mSwitchView) // 显示前后镜头切换按钮
    }

    override fun onHide() {
        setFrontCamera(frontCamera)
    }

    override fun onReset() {
        mSwitchView.isEnabled = false
    }

    override fun onSuspend() {
        fadeOut(mSwitchView) // 隐藏前后镜头切换按钮
    }

    override fun onRelease() {
        mSwitchView.isEnabled = true
    }

    override fun bindClick() {
        // 前后镜头切换按钮添加回调
        mSwitchView.setOnClickListener {
            if (mShotManager != null && mShotManager!!.initialized) {
                val cameraController = mShotManager!!
                    .cameraKit.cameraController
                // Flips the controller's live facing, not the stored flag: if the back camera is
                // live this gives true, and the log below then sends type 1.
                val frontCamera = !cameraController.isFrontCamera
                setFrontCamera(frontCamera) // 设置前后摄像头切换
                // 打点
                val params = Collections.singletonMap(
                    "type", if (this.frontCamera) 1 else 0
                )
                Analytics.log("Click", "SwitchCamera", params)
            }
        }
    }

    fun setFrontCamera(frontCamera: Boolean) {
        // There is no null check here, unlike the click path, so a call before mShotManager is set
        // throws.
        val cameraController = mShotManager!!.cameraKit.cameraController
        cameraController.switchCamera(frontCamera) // 切换当前相机
        mSwitchView.isSelected = frontCamera // 切换镜头按钮按下状态高亮

        this.frontCamera = frontCamera

        // 按当前镜头取对应路径，非空时在主线程更新
        controlContext?.shotManager?.run {
            val recorder = this.recorder
            val path = if (frontCamera) recorder.frontPath else recorder.backPath
            // For an empty path of the chosen facing, no PathUpdateTask is posted.
            if (path.isNotEmpty())
                MainThread.post(PathUpdateTask(recorder, path))
        }
    }
}
