/*
 * Sets the view to GONE once an animation ends, after the base handler has run.
 */
package app.edit.record

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewHideAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.GONE
    }
}
