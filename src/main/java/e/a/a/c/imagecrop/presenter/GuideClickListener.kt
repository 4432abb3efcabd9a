/*
 * Background click handler that dismisses the crop guide through CropGuidePresenter.hideGuide.
 */
package e.a.a.c.imagecrop.presenter

import android.view.View

class GuideClickListener(
        private val presenter: CropGuidePresenter): View.OnClickListener {
    override fun onClick(v: View?) {
        CropGuidePresenter.hideGuide(presenter)
    }
}
