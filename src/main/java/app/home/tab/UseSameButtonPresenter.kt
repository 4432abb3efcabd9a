/*
 * Shows the use-same button for a bound feed item and routes its click to UseSameTemplateHelper
 * through FavoriteClickListener.
 */
package app.home.tab

import android.view.View
import app.common.ResourceIds
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.event.subscribe.UseSameTemplateHelper
import app.feed.FeedItemModel
import app.view.BasePresenter

class UseSameButtonPresenter : BasePresenter<FeedItemModel, DetailContext>() {

    private val mUserSameImageView: View by AppUtils.lazyView(this, ResourceIds.use_same_button)
    private val mFeatureMeView: View by AppUtils.lazyView(this, ResourceIds.left_bottom_btn_layout)

    override fun bind(item: FeedItemModel?, callerContext: DetailContext?) {

        // These defaults are set on every bind: the button is shown and the bottom-left layout is
        // hidden. The item and its video model must be non-null, or the check below throws.
        mUserSameImageView.visibility = View.VISIBLE
        mFeatureMeView.visibility = View.INVISIBLE

        // visibility is only adjusted for videos with a known feed id
        if (item!!.videoModel!!.feedId != -1L) {
            // For example, feedId 42 with templateId 0 hides the button, while feedId -1 keeps it
            // visible whatever the template is.
            if (item.videoModel!!.templateId > 0) {
                mUserSameImageView.visibility = View.VISIBLE
            } else {
                mUserSameImageView.visibility = View.GONE
            }
        }

        // A fresh helper and listener replace the previous ones on each bind.
        val presenter = UseSameTemplateHelper()
        mUserSameImageView.setOnClickListener(FavoriteClickListener(presenter, item, callerContext))
    }
}
