package app.feed2.presenter.meta

import android.widget.TextView
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** Shows the name of the bound video's author in this presenter's view (a TextView). */
class UserNameMetaPresenter : RecyclerPresenter<VideoModel>() {

    override fun onBind(model: VideoModel?, holderContext: ItemViewHolder.HolderContext?) {
        (view as TextView).text = model?.user?.name
    }
}
