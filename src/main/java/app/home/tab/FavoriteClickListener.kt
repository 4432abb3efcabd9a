/*
 * Click listener that hands the stored feed item and detail context to UseSameTemplateHelper. A
 * null context is rejected only at click time, with a NullPointerException.
 */
package app.home.tab

import android.view.View
import app.detail.context.DetailContext
import app.event.subscribe.UseSameTemplateHelper
import app.feed.FeedItemModel

class FavoriteClickListener(
        private val presenter: UseSameTemplateHelper,
        private val item: FeedItemModel,
        private val callback: DetailContext?
): View.OnClickListener {
    override fun onClick(v: View?) {
        presenter.useSameTemplate(item, callback!!)
    }
}
