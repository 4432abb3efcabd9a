/*
 * Listens on the default EventBus only while attached, and recreates the host activity when an
 * IntentEvent's intent carries a true language_change extra.
 */
package app.home.tab2

import app.home.event.IntentEvent
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LanguageChangeReceiver : BasePresenter<Any, TabContext>() {

  override fun onAttach() {
    EventBus.getDefault().register(this)
  }

  override fun onDetach() {
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: IntentEvent) {
    // Events without an intent are ignored.
    val intent = event.intent ?: return
    if (intent.getBooleanExtra("language_change", false)) {
      callerContext.activity.recreate()
    }
  }
}
