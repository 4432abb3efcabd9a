/*
 * A FrameLayout whose children must all be EssayView, which fans playback time and content out to
 * them. It counts as enabled only when configs is non-empty. While disabled, it sends -1.0 to each
 * child in place of the real time.
 */
package essay.view

import android.widget.FrameLayout
import essay.config.EssayConfig
import essay.config.EssayContent
import essay.config.EssayView
import kotlin.math.min

class EssayLayout protected constructor() : FrameLayout(null) {

    var configs: List<EssayConfig>? = null
    var resourcePath: String? = null

    /**
     * A layout with null or empty configs reports disabled even if the framework flag is set.
     */
    override fun isEnabled(): Boolean {
        return super.isEnabled() && !configs.isNullOrEmpty()
    }

    fun setCurrentTime(time: Double) {
        val count = childCount
        for (i in 0 until count) {
            // A child that is not an EssayView makes this cast throw ClassCastException.
            val essayView = getChildAt(i) as EssayView
            // A disabled layout hands -1.0 to its children instead of the real time
            essayView.setCurrentTime(if (isEnabled) time else -1.0)
        }
    }

    fun setEssayContents(contents: List<EssayContent>) {
        // Content i goes to child i, and any surplus on either side is ignored. For example, with
        // 3 children and 5 contents, only the first 3 contents are used.
        val count = min(childCount, contents.size)
        for (i in 0 until count) {
            val essayView = getChildAt(i) as EssayView
            essayView.setContent(contents[i])
        }
    }
}
