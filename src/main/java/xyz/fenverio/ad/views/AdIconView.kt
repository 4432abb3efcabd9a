/*
 * Image view that shows an ad icon; setImage casts the config to DrawableIcon and shows its
 * drawable, so any other config type throws ClassCastException.
 */
package xyz.fenverio.ad.views

import app.ad.adapter.ads.DrawableIcon
import ads.base.BaseAdConfig
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.Keep

@Keep
class AdIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    fun setImage(icon: BaseAdConfig) {
        setImageDrawable((icon as DrawableIcon).image.drawable)
    }
}
