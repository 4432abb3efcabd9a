package app.library.presenter

import android.view.View
import app.home.gallery.event.ItemScaleEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The mask over a gallery card's cover in the featured look: it darkens as the card leaves the centre. */
class LibraryMaskPresenter : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    view.visibility = View.VISIBLE
    view.alpha = 0f
  }

  override fun onStart() {
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ItemScaleEvent) {
    if (event.view === view.parent) {
      view.alpha = event.scale.coerceIn(0f, 1f)
    }
  }
}
