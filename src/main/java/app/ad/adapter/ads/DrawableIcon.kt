/*
 * Wraps a native ad image as an ad config; create returns null unless the image has a drawable.
 */
package app.ad.adapter.ads

import ads.base.BaseAdConfig
import com.google.android.gms.ads.formats.NativeAd

internal class DrawableIcon(val image: NativeAd.Image) : BaseAdConfig() {
    companion object {
        fun create(icon: NativeAd.Image?): DrawableIcon? {
            if (icon?.drawable == null) {
                return null
            }
            return DrawableIcon(icon)
        }
    }
}
