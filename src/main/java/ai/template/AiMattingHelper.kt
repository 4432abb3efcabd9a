/*
 * Reports whether every element model of a template has mattingFlag 0; a null template gives
 * false, and a template with no elements gives true.
 */
package ai.template

import app.mv.util.MvUtils
import app.model.MvTemplate

class AiMattingHelper {
    companion object {
        fun isAllUnmatted(template: MvTemplate?): Boolean {
            template ?: return false
            val textStickers = MvUtils.getElementModels(template)
            return textStickers.all {
                it.mattingFlag == 0
            }
        }
    }
}
