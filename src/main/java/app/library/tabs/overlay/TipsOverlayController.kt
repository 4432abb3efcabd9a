/*
 * Shows a one-time feature tips bubble over the second tab of the library tab layout. On bind, if
 * FeatureTipsManager says tips are due, it clears that flag. It then posts a show after 500 ms and
 * a hide after 4000 ms on the tips view. ShowTipsRunnable writes its animator back into
 * tipsAnimator, and onDestroy removes a pending show and cancels that animator.
 */
package app.library.tabs.overlay

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import app.resources2.ViewIds
import app.tips.FeatureTipsManager
import app.ui.tab.widget.TabTextView
import app.view.BasePresenter
import com.kwai.mv.home.template.india.widget.TemplateLibraryTabLayout

class TipsOverlayController : BasePresenter<Any, Any>() {

    val mTipsView: ConstraintLayout by AppUtils.lazyView(this, ViewIds.feature_tips_container)
    val mTabView: TemplateLibraryTabLayout by AppUtils.lazyView(this, ViewIds.tabs)

    override fun onBind(model: Any, context: Any) {
        context as TitleBarState

        if (FeatureTipsManager.shouldShowTips()) {
            // The flag is cleared before posting, so a later bind does not schedule the tips
            // again.
            FeatureTipsManager.setShouldShowTips(false)
            // Index 1 is the feature tab. The cast throws unless getTabView returns a TabTextView
            // there.
            val featureTabView = mTabView.getTabView(1) as TabTextView

            val showRunnable = ShowTipsRunnable(this, featureTabView)
            // Kept so onDestroy can remove the show if it has not run yet.
            showTipsRunnable = showRunnable
            mTipsView.postDelayed(showRunnable, 500L)
            mTipsView.postDelayed(HideTipsRunnable(this), 4000L)
        }
    }

    override fun onDestroy() {
        // Drops a pending show, stops a running fade-in and drops the reference.
        showTipsRunnable?.let { mTipsView.removeCallbacks(it) }
        showTipsRunnable = null
        tipsAnimator?.cancel()
        tipsAnimator = null
    }

    var tipsAnimator: Animator? = null

    private var showTipsRunnable: Runnable? = null
}
