/*
 * Each time a feed item is bound, the back button gets a new ShareBackClickListener built from the
 * detail context.
 */
package app.detail.action

import android.widget.ImageView
import app.common.ResourceIds
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.view.BasePresenter

class BackViewPresenter : BasePresenter<FeedItemModel, DetailContext>() {

    private val backView: ImageView by AppUtils.lazyView(this, ResourceIds.back_view)

    override fun bind(model: FeedItemModel, args: DetailContext) {
        backView.setOnClickListener(ShareBackClickListener(args))
    }
}
