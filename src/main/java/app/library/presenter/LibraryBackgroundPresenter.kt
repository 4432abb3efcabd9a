/*
 * Raises a gallery card by setting its translationZ when an ItemFocusEvent reports it focused, and
 * returns it to zero when unfocused.
 */
package app.library.presenter

import android.view.View
import app.home.gallery.event.ItemFocusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The whole gallery card in the featured look: the centred card is raised above its neighbours. */
class LibraryBackgroundPresenter : RecyclerPresenter<MvTemplate>() {

  override fun onStart() {
    // Registration follows onStart and onStop, so only started presenters react to focus events.
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ItemFocusEvent) {
    // An identity check, so only the card whose own view is named in the event changes.
    if (event.view === view) {
      view.translationZ = if (event.focused) RAISED else 0f
    }
  }

  private companion object {
    /**
     * translationZ takes pixels, so this is 8 px regardless of screen density.
     */
    const val RAISED = 8f
  }
}
