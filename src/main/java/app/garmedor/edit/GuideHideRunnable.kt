/*
 * Hides the random-word guide text and its down arrow when run.
 */
package app.garmedor.edit

import android.view.View

class GuideHideRunnable(private val owner: RandomWordGuideHolder) : Runnable {
    override fun run() {
        owner.mGuideContentTextView.visibility = View.GONE
        owner.mArrowDownImageView.visibility = View.GONE
    }
}
