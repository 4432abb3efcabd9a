/*
 * Makes the view VISIBLE when an animation starts, so it shows throughout the animation.
 */
package app.edit.record

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewShowAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.visibility = View.VISIBLE
    }
}
