/*
 * Hides the WhatsApp share guide and its arrow when the guide animation ends, using INVISIBLE so
 * both keep their layout space.
 */
package app.mv.export.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class GuideHideListener(
    private val sharePresenter: SharePresenter
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        sharePresenter.mShareToWhatsappGuideView.visibility = View.INVISIBLE
        sharePresenter.mShareToWhatsappGuideArrowView.visibility = View.INVISIBLE
    }
}
