/*
 * Provides the colors for a three-stop gradient, picked by AppConfig.isAltTheme when the companion
 * is first initialised.
 */
package app.video.detail.theme

import android.graphics.Color
import app.AppConfig

class VideoThemeColors {
    companion object ThemeHelper {
        /**
         * Parsed once. getColors returns this same array every time, so a change made by one
         * caller is seen by all later callers.
         */
        private val gradientColors: IntArray =
            if (AppConfig.isAltTheme) {
                intArrayOf(
                    Color.parseColor("#00F9D50E"),
                    Color.parseColor("#8CF9D50E"),
                    Color.parseColor("#FFF9D50E")
                )
            } else {
                intArrayOf(
                    Color.parseColor("#00F15888"),
                    Color.parseColor("#8CF15888"),
                    Color.parseColor("#FFF15888")
                )
            }
            
        fun getColors(): IntArray {
            return gradientColors
        }
    }
}
