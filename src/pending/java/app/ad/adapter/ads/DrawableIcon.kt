package app.ad.adapter.ads

import ads.base.BaseAdConfig
import e.l.b.e.a.q.c.b

internal class DrawableIcon(private val image: b) : BaseAdConfig() {
    companion object {
        /**
         * Returns null for a missing icon or one without a drawable, never an empty wrapper.
         */
        fun create(icon: b?): DrawableIcon? {
            if (icon?.drawable == null) {
                return null
            }
            return DrawableIcon(icon)
        }
    }
}
