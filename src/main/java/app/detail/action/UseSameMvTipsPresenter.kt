/*
 * Shows a "use same MV" tip with a down arrow for items that have a template. bind reads the
 * presenter's stored model. A feed id of -1 leaves the views as they are, a template id of zero or
 * less hides them, and any other item shows both views.
 */
package app.detail.action

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ResourceIds
import app.common.StringIds
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.util.SettingsStore
import app.util2.MainThread
import app.view.BasePresenter

class UseSameMvTipsPresenter : BasePresenter<FeedItemModel, DetailContext>() {
  private val tipsArrowDownView: ImageView by AppUtils.lazyView(this,
      ResourceIds.tips_feature_me_arrow_down)
  private val tipsContentView: TextView by AppUtils.lazyView(this,
      ResourceIds.tips_feature_me_tips_content)

  override fun bind(model: FeedItemModel, args: DetailContext) {

    if (this.model!!.videoModel!!.feedId == -1L) {
      return
    }

    if (this.model!!.videoModel!!.templateId <= 0) {
      hideTips()
      return
    }

    tipsContentView.setText(StringIds.use_same_mv)
    tipsArrowDownView.visibility = View.VISIBLE
    tipsContentView.visibility = View.VISIBLE

    // The tips are shown only once; afterwards they are hidden right away
    if (SettingsStore.isShowUseSameMv()) {
      SettingsStore.setShowUseSameMv(false)
      // On the first showing, the flag is cleared and a ShareDownloadTask given this presenter is
      // posted to the main-thread handler to run after 5000 ms.
      val task = ShareDownloadTask(this)
      MainThread.getHandler().postDelayed(task, 5000)
    } else {
      hideTips()
    }
  }

  fun hideTips() {
    tipsArrowDownView.visibility = View.GONE
    tipsContentView.visibility = View.GONE
  }

}
