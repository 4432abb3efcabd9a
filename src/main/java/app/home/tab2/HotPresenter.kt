/*
 * Shows the hot-view icon on the tab bar and hands a click listener holding this presenter, whose
 * openVideoFeed starts the video feed screen and logs a Featured click. Both methods cast the
 * caller context to TabContext and throw if it is another type.
 */
package app.home.tab2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.common.util.AppUtils
import app.home.R
import app.mv.util.Analytics
import app.view.BasePresenter
import com.kwai.mv.home.india.video.VideoFeedActivity

class HotPresenter : BasePresenter<Any, Any>() {
  private val mHotView: ImageView by AppUtils.lazyView(this, R.id.hot_view)

  override fun onBind(model: Any, context: Any) {
    context as TabContext

    // Visibility is forced on at every bind.
    mHotView.visibility = View.VISIBLE
    mHotView.setImageResource(R.drawable.ic_explore_new_normal)
    mHotView.setOnClickListener(PrimaryTabClickListener(this))
  }

  fun openVideoFeed() {
    val context = callerContext as TabContext
    val activity = context.activity
    activity.startActivity(Intent(activity, VideoFeedActivity::class.java))
    Analytics.eventLogger.log("Click", "Featured", null)
  }
}
