/*
 * Shows the random-word guide text and down arrow once, the first time the page is bound while the
 * stored flag is set. It then clears the flag and posts GuideHideRunnable to hide both views after
 * 1500 ms.
 */
package app.garmedor.edit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.lazyView
import app.model.sticker.StickerConfig
import app.core.main.wordeffect.R
import app.garmedor.edit.context.CallerContext
import app.garmedor.settings.GarmeDorSettings
import app.view.BasePresenter

class RandomWordGuideHolder : BasePresenter<ArrayList<StickerConfig>, CallerContext>() {
    private val arrowDownLazy = lazyView<ImageView>(R.id.random_word_tips_arrow_down)
    private val guideLazy = lazyView<TextView>(R.id.random_word_tips_content)

    override fun bind(model: ArrayList<StickerConfig>, context: CallerContext) {
        // The `!!` throws if the setting holds no value; true means the guide has not yet been
        // shown.
        val isFirstOpen = GarmeDorSettings.showRandomWord!!
        if (isFirstOpen) {
            mArrowDownImageView.visibility = View.VISIBLE
            mGuideContentTextView.visibility = View.VISIBLE
            // Cleared before the hide is posted, so later binds leave the guide hidden.
            GarmeDorSettings.showRandomWord = false
            mArrowDownImageView.postDelayed(GuideHideRunnable(this), 1500)
        }
    }

    val mGuideContentTextView by guideLazy
    val mArrowDownImageView by arrowDownLazy
}
