package app.shoot.presenter

import app.shoot.event.ShotStartedEvent
import app.shoot.event.ShotStoppedEvent
import com.kwai.mv.shot.ShotActivity
import org.greenrobot.eventbus.EventBus

class ShotNavigationPresenter : ShotPresenter() {

  override fun onToggle(shoot: Boolean) {
    // Leaving shoot mode notifies editContext.
    if (!shoot) {
      presenterOf()?.editContext?.onLeave()
    }
  }

  override fun onMainEvent() {
    presenterOf()?.shotManager?.pauseEffects()
  }

  /**
   * Start and stop events are posted only when the host is not ShotActivity. They go through
   * EventBus.c(), not the presenter's eventBus.
   */
  override fun onStop() {
    if (presenterOf()!!.activity !is ShotActivity) {
      EventBus.getDefault().post(
          ShotStoppedEvent(presenterOf()!!.activity))
    }
  }

  override fun onStart() {
    if (presenterOf()!!.activity !is ShotActivity) {
      EventBus.getDefault().post(
          ShotStartedEvent(presenterOf()!!.activity))
    }
  }
}
