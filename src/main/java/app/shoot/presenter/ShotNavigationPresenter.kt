package app.shoot.presenter

import app.shoot.event.ShotStartedEvent
import app.shoot.event.ShotStoppedEvent
import com.kwai.mv.shot.ShotActivity
import org.greenrobot.eventbus.EventBus

class ShotNavigationPresenter : ShotPresenter() {

  override fun onToggle(hidden: Boolean) {
    // Coming back to the shoot tab starts the session's record counts afresh.
    if (!hidden) {
      controlContext?.editContext?.onLeave()
    }
  }

  override fun onMainEvent() {
    controlContext?.shotManager?.pauseEffects()
  }

  /**
   * Start and stop events are posted only when the host is not ShotActivity. They go through
   * EventBus.getDefault(), not the presenter's eventBus.
   */
  override fun onStop() {
    if (controlContext!!.activity !is ShotActivity) {
      EventBus.getDefault().post(
          ShotStoppedEvent(controlContext!!.activity))
    }
  }

  /** Also runs on create, before bind, when there is no context yet to post for. */
  override fun onStart() {
    val context = controlContext ?: return
    if (context.activity !is ShotActivity) {
      EventBus.getDefault().post(
          ShotStartedEvent(context.activity))
    }
  }
}
