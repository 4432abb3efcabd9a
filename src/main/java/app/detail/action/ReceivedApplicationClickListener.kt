/*
 * Forwards a click on the bottom-left layout to FeatureMeController with the bound item, the
 * detail context and the presenter's received-application view, which is looked up at click time.
 */
package app.detail.action

import android.view.View
import app.detail.context.DetailContext
import app.event.subscribe.FeatureMeController
import app.feed.FeedItemModel

class ReceivedApplicationClickListener(
    private val presenter: ReceivedApplicationPresenter,
    private val handler: FeatureMeController,
    private val model: FeedItemModel,
    private val detailContext: DetailContext
) : View.OnClickListener {
    override fun onClick(v: View) {
        handler.onFeatureMeClick(model, detailContext, presenter.receivedApplicationView)
    }

}
