package app.detail.action

import android.view.View
import app.detail.context.DetailContext
import app.feed.FeedItemModel

/**
 * A click on one of the detail page's save buttons ([index] 0 the bottom one, 1 the top one):
 * downloads the video and saves it to the gallery through the presenter's saver.
 */
class SaveVideoClickListener(
    private val presenter: SaveVideoPresenter,
    private val model: FeedItemModel,
    private val detailContext: DetailContext,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        presenter.saveVideoTask?.saveToLocal(presenter, model, detailContext)
    }
}
