/*
 * Binds a template's name to a text view. While AppConfig.featureEnabled is set, it also listens
 * on EventBus between onStart and onStop for focus and scale events. An event applies to this card
 * only when its view is the name view's parent, compared by identity.
 */
package app.library.presenter

import android.view.View
import android.widget.TextView
import app.AppConfig
import app.common.util.AppUtils
import app.home.R
import app.home.gallery.event.ItemFocusEvent
import app.home.gallery.event.ItemScaleEvent
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.model.MvTemplate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LibraryNamePresenter : RecyclerPresenter<MvTemplate>() {
  val nameView: TextView by AppUtils.lazyView(this, R.id.name_view)

  override fun onBind(item: MvTemplate, context: ItemViewHolder.HolderContext) {
    nameView.text = item.name
  }

  override fun onStart() {
    // The same flag guards both register and unregister, so the two calls stay paired as long as
    // the flag does not change in between.
    if (AppConfig.featureEnabled) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onStop() {
    if (AppConfig.featureEnabled) {
      EventBus.getDefault().unregister(this)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ItemFocusEvent) {
    if (event.view === nameView.parent) {
      if (event.focused) {
        nameView.visibility = View.VISIBLE
      } else {
        // INVISIBLE rather than GONE keeps the space for the name, so the card layout does not
        // shift.
        nameView.visibility = View.INVISIBLE
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ItemScaleEvent) {
    if (event.view === nameView.parent) {
      // Fades as the card leaves the centre: a scale of 0.25 gives the name 0.75.
      nameView.alpha = 1 - event.scale
    }
  }
}
