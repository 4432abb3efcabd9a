/*
 * Handles a click on the feature-me control of a video detail screen and shows a hint view that
 * hides itself again. A click on a video whose id is -1 does nothing; a logged-out user is sent to
 * login first, and the click is replayed on success. The first logged-in click opens a dialog.
 * Submitting it sets featureMeUnlocked, and later clicks on the same controller show the hint view
 * directly. Showing fades the view in and posts a HideHintRunnable on the main thread handler,
 * which fades the view out and sets it to GONE.
 */
package app.event.subscribe

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.account.AccountManager as Account
import app.detail.context.DetailContext
import app.detail.player.DetailPlayer
import app.feed.FeedItemModel
import app.login.sdk.api.LoginCallback
import app.util2.MainThread
import com.kwai.mv.dialog.FeatureMeDialog

class FeatureMeController {
    /**
     * Starts false for each new controller and is set true only when the dialog reports a
     * submitted description.
     */
    var featureMeUnlocked = false

    fun onFeatureMeClick(feedItem: FeedItemModel, detailContext: DetailContext, view: View) {
        // The double-bang throws if the feed item has no video, before any other check runs.
        val video = feedItem.video!!
        if (video.videoId == -1L) return

        if (!Account.getInstance().isLoggedIn()) {
            // Retry the click once the user has logged in.
            Account.getInstance().login(detailContext.activity, "VideoDetail", object : LoginCallback {
                override fun onStart() {}
                
                override fun onSuccess() {
                    // Re-entering runs every check again, so a successful login goes on to the
                    // unlocked check or the dialog.
                    onFeatureMeClick(feedItem, detailContext, view)
                }
                
                // A cancelled or failed login drops the click without feedback.
                override fun onCancel(client: String) {}
                
                override fun onError(error: Throwable) {}
            })
            return
        }

        if (featureMeUnlocked) {
            showAutoHideView(detailContext, view)
        } else {
            FeatureMeDialog(detailContext.activity).setFeatureId(feedItem.video!!.videoId).setListener(object : FeatureMeDialog.OnDescriptionSubmitListener {
                override fun onDescriptionSubmitted() {
                    // The flag is set before the view is shown, so any later click skips the
                    // dialog.
                    featureMeUnlocked = true
                    showAutoHideView(detailContext, view)
                    DetailPlayer.logEvent("VideoPreviewFeatureMe", feedItem.video!!, false)
                }
            }).show()
        }
    }

    // Fades the view in and hides it again after three seconds.
    fun showAutoHideView(detailContext: DetailContext, view: View) {
        // A click while the hint is still visible neither replays the fade nor posts a second
        // hide.
        if (view.visibility == View.VISIBLE) return
        
        view.visibility = View.VISIBLE
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 160L
        view.startAnimation(fadeIn)
        
        MainThread.getHandler().postDelayed(HideHintRunnable(detailContext, view), 3000L)
    }

    class HideHintRunnable(private val detailContext: DetailContext, private val view: View) : Runnable {
        override fun run() {
            // If the activity is finishing, the view is left as it is.
            if (detailContext.activity.isFinishing) return
            
            val fadeOut = AlphaAnimation(1.0f, 0.0f)
            fadeOut.duration = 160L
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // GONE is set only after the fade ends, and it lets the visibility check in
                    // showAutoHideView pass again.
                    view.visibility = View.GONE
                }
                
                override fun onAnimationRepeat(animation: Animation?) {}
                
                override fun onAnimationStart(animation: Animation?) {}
            })
            view.startAnimation(fadeOut)
        }
    }
}
