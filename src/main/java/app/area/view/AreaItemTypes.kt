/*
 * Builds an area row from three presenters: the click handler under id 0, the name text and the
 * arrow icon.
 */
package app.area.view

import app.res.R
import com.kwai.mv.indiaarea.AreaModel
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class AreaItemTypes : RecyclerPresenter<AreaModel>() {
    init {
        addPresenter(0, AreaButtonHolder())
        addPresenter(R.id.name_view, NameViewHolder())
        addPresenter(R.id.arrow_view, ArrowViewHolder())
    }
}
