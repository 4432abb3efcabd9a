/*
 * Lazily derives a 16:9 height from screen width, e.g. 1080 → 607.
 */
package app.autoplay

import app.common.util.AppUtils

object AutoPlayConfig {
    val autoPlayMinHeight: Int by lazy {
        (AppUtils.getScreenWidth() * (9f / 16f)).toInt()
    }
}
