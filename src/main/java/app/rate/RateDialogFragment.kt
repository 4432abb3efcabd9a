/*
 * Builds the rating dialog from two string arguments and runs a guide animation until a star is
 * picked. onViewCreated wires the views, plays the guide once after layout, and starts a timer
 * that replays it while isDismissed is false. RatingChangeListener and ResetRatingListener are
 * handed this fragment and share its isDismissed, isFinished and rating fields with the guide
 * code. onDestroyView stops both the timer and the animator, so neither outlives the views they
 * touch.
 */
package app.rate

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.mv.util.Analytics
import app.net.retrofit.RxSchedulers
import app.rate.api.RateDialogApi
import app.util.AppRedirect
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as LayoutIds
import com.kwai.mv.R.style as StyleIds
import com.kwai.mv.rate.widget.MvRatingBar

/**
 * The rate dialog RateManager shows: the configured text, five stars and a submit button. Until a
 * star is picked a guide runs over the stars (filling them one by one, then pulsing the last one)
 * and replays every few seconds. Submitting sends the score; a high score opens the store page.
 */
class RateDialogFragment : DialogFragment() {

    /**
     * The texts travel in arguments, so they are still there when the system recreates the
     * fragment.
     */
    object Factory {
        fun create(rateContent: String?, rateButtonText: String?): RateDialogFragment {
            val dialog = RateDialogFragment()
            dialog.arguments = Bundle().apply {
                putString(KEY_CONTENT, rateContent)
                putString(KEY_BUTTON_TEXT, rateButtonText)
            }
            return dialog
        }
    }

    /** Set once a star is picked: the guide is not replayed after that. */
    var isDismissed = false

    /** Set once a star is picked: the end of a running guide keeps the rating. */
    var isFinished = false

    /**
     * Read by submit; nothing in this class assigns it, so it holds whatever code handed this
     * fragment sets, or 0.
     */
    var rating = 0

    var ratingBar: MvRatingBar? = null
    var submitView: View? = null
    var shadowView: View? = null
    var lastStarView: View? = null
    var guideView: View? = null
    var clickBgView: View? = null
    var countDownTimer: CountDownTimer? = null

    private var guideAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, StyleIds.MusicClipDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.dialog_rate_star, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(Ids.rate_content).text = arguments?.getString(KEY_CONTENT)
        val submit = view.findViewById<TextView>(Ids.rate_submit)
        submit.text = arguments?.getString(KEY_BUTTON_TEXT)
        // Submit starts disabled; nothing in this class enables it again.
        submit.isEnabled = false
        submit.setOnClickListener { submit() }
        submitView = submit
        view.findViewById<View>(Ids.rate_close).setOnClickListener {
            Analytics.logEvent("Click", "RateClose", null)
            dismissAllowingStateLoss()
        }

        ratingBar = view.findViewById(Ids.rating_bar)
        ratingBar?.ratingChangeListener = RatingChangeListener(this)
        shadowView = view.findViewById(Ids.rate_shadow)
        lastStarView = view.findViewById(Ids.rate_last_star)
        guideView = view.findViewById(Ids.rate_guide)
        clickBgView = view.findViewById(Ids.rate_click_bg)

        Analytics.logEvent("Show", "RateShow", null)
        // Each run lasts one interval and only acts in onFinish, which replays the guide and
        // restarts the same timer. This gives a guide every 4000 ms until isDismissed is set or
        // the timer is cancelled.
        countDownTimer = object : CountDownTimer(GUIDE_INTERVAL_MS, GUIDE_INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (!isDismissed) {
                    playGuide()
                    start()
                }
            }
        }
        // Posted so the first guide runs after layout, when the star views have the left positions
        // the translations are computed from.
        view.post { if (!isDismissed) playGuide() }
        countDownTimer?.start()
    }

    /**
     * Fills the stars one by one under the moving guide, then pulses the last star;
     * ResetRatingListener clears the stars again at the end unless a star was picked meanwhile.
     */
    private fun playGuide() {
        val bar = ratingBar ?: return
        // No guide runs once a star is picked, or when the bar has no star views to move over.
        if (isFinished || bar.ratingViews.isEmpty()) {
            return
        }
        // A replay cancels a still-running guide before starting its own.
        guideAnimator?.cancel()
        bar.isEnabled = false
        guideView?.visibility = View.VISIBLE
        shadowView?.visibility = View.VISIBLE
        clickBgView?.visibility = View.VISIBLE
        val first = bar.ratingViews.first()
        val last = bar.ratingViews.last()
        // The value runs from 0 to maxRating over 1200 ms. With five stars, 2.7 sets rating 2 and
        // moves the guide to index 2 (the third star). The final 5.0 sets rating 5, and the index
        // is capped at 4.
        val animator = ValueAnimator.ofFloat(0f, bar.maxRating.toFloat())
        animator.duration = GUIDE_DURATION_MS
        animator.addUpdateListener {
            // After a pick, updates stop so they do not overwrite the stars the user chose.
            if (isFinished) {
                return@addUpdateListener
            }
            val value = it.animatedValue as Float
            bar.rating = value.toInt()
            val star = bar.ratingViews[value.toInt().coerceAtMost(bar.maxRating - 1)]
            // Offsets are taken from the first star, so the guide sits over star 0 at translation
            // 0.
            guideView?.translationX = star.left.toFloat() - first.left
        }
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // The pulse runs only when no star was picked meanwhile; otherwise the last-star
                // view stays as it is.
                if (!isFinished) {
                    lastStarView?.translationX = last.left.toFloat() - first.left
                    lastStarView?.visibility = View.VISIBLE
                    lastStarView?.startAnimation(pulse().apply {
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            override fun onAnimationRepeat(animation: Animation?) {}
                            override fun onAnimationEnd(animation: Animation?) {
                                // Hides the pulsing copy once it has faded out and back.
                                lastStarView?.visibility = View.INVISIBLE
                            }
                        })
                    })
                    clickBgView?.startAnimation(pulse())
                }
            }
        })
        // Added after the pulse listener, so on end it is called after it.
        animator.addListener(ResetRatingListener(this))
        guideAnimator = animator
        animator.start()
    }

    /**
     * Fades from full to 20% opacity over 300 ms and back once (one reverse repeat), 600 ms in
     * all.
     */
    private fun pulse(): Animation {
        val animation = AlphaAnimation(1f, 0.2f)
        animation.duration = PULSE_DURATION_MS
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = 1
        return animation
    }

    private fun submit() {
        val score = rating
        Analytics.logEvent("Click", "RateSubmit", mapOf("stars" to score))
        // Sent on the IO scheduler without waiting: errors are only printed, and the dialog closes
        // right away.
        RateDialogApi.fetchFeedback(ACTION_SUBMIT, score)
            .subscribeOn(RxSchedulers.IO)
            .subscribe({}, { it.printStackTrace() })
        // With STORE_SCORE 4, scores 4 and 5 open the store; 0 to 3 only send the score.
        if (score >= STORE_SCORE) {
            AppRedirect.openMarket()
        }
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // The timer is cancelled so onFinish cannot replay the guide after the views are gone.
        // Listeners are removed before cancel, because cancelling still calls onAnimationEnd,
        // which would touch those views.
        countDownTimer?.cancel()
        guideAnimator?.removeAllListeners()
        guideAnimator?.cancel()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_CONTENT = "rate_content"
        private const val KEY_BUTTON_TEXT = "rate_button_text"
        private const val ACTION_SUBMIT = 1
        /** Scores from this one up open the store page. */
        private const val STORE_SCORE = 4
        private const val GUIDE_INTERVAL_MS = 4000L
        private const val GUIDE_DURATION_MS = 1200L
        private const val PULSE_DURATION_MS = 300L
    }
}
