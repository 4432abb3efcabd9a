/*
 * Forwards screen stages to the shot controller layout and starts or stops recording from a click
 * on it or from the end of the countdown. Both paths toggle recording only when the shot manager's
 * preview listener equals its audio controller.
 */
package app.shoot.presenter

import app.common.util.lazyView
import app.shoot.R
import app.shoot.presenter.event.CountDownEndEvent
import app.shoot.presenter.event.RecordChangedEvent
import com.kwai.mv.shot.widget.ShotControllerLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShotLayoutControl : ShotPresenter() {
    private val mShotLayout by lazyView<ShotControllerLayout>(R.id.include_shot_container)

    /**
     * onStart maps to the layout's onExit, and onSuspend maps to its onResume.
     */
    override fun onStart() {
        mShotLayout.onExit()
    }

    override fun onPause() {
        mShotLayout.onPause()
    }

    override fun onSuspend() {
        mShotLayout.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CountDownEndEvent) {
        mShotManager?.run {
            val back = previewListener
            // With any other preview listener, the countdown end is ignored here.
            if (back == audioController) {
                previewListener?.toggleRecording()
            }
        }
    }

    override fun bindClick() {
        mShotLayout.setOnClickListener {
            shotButtonClicked(this)
        }
    }

    override fun onEnter(holder: TemplateHolder, context: ControlContext) {
        // Guarded so that repeated onEnter calls do not register this subscriber twice.
        if (!isRegistered)
            context.eventBus.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        controlContext!!.eventBus.unregister(this)
    }

    companion object {
        private fun shotButtonClicked(control: ShotLayoutControl) {
            if (control.mShotManager != null) {
                val shotManager = control.mShotManager!!
                if (shotManager.previewListener == shotManager.audioController) {
                    val back = shotManager.previewListener
                    back?.toggleRecording()
                }
                // Posted whenever mShotManager is non-null, even when no toggle happened.
                control.controlContext!!.eventBus.post(RecordChangedEvent())
            }
        }
    }
}
