/*
 * Mirrors each animated integer onto the upload presenter's progress bar and label, so a value of
 * 42 gives progress 42 and the text 42%.
 */
package app.mv.export.result

import android.animation.ValueAnimator
import com.kwai.mv.servermv.presenter.ServerMvPhotoUploadPresenter

internal class ProgressUpdateListener(
    private val presenter: ServerMvPhotoUploadPresenter
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        presenter.mProgressBar.progress = value
        presenter.mProgressTextView.text = "$value%"
    }
}
