package app.library.presenter

import androidx.recyclerview.widget.RecyclerView
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The whole gallery card: a tap on a card away from the centre scrolls it to the centre. */
class LibraryHeaderPresenter : RecyclerPresenter<MvTemplate>() {

  override fun bindListeners() {
    view.setOnClickListener { card ->
      val list = card.parent as? RecyclerView ?: return@setOnClickListener
      val position = list.getChildAdapterPosition(card)
      if (position != RecyclerView.NO_POSITION) {
        list.smoothScrollToPosition(position)
      }
    }
  }
}
