package app.area.view

import app.res.R
import com.kwai.mv.indiaarea.AreaModel
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class AreaItemTypes : RecyclerPresenter<AreaModel>() {
    init {
        // Id 0 goes with the click holder, which listens on the row view itself.
        addBinder(0, AreaButtonHolder())
        addBinder(R.id.name_view, NameViewHolder())
        addBinder(R.id.arrow_view, ArrowViewHolder())
    }
}
