package app.template.drawable

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import app.AppConfig
import app.drawable.SelectorDrawable
import app.drawable.TintDrawable
import com.kwai.mv.R.color as ColorResIds
import app.util.ResourceUtils

/**
 * Each selector takes the unselected tint first and the selected tint second, and every factory
 * method here keeps that order.
 */
object TemplateDrawableFactory {
    /** The form the tab presenters read it by. */
    val instance: TemplateDrawableFactory get() = this


    /**
     * Tab icon: white when selected, gray otherwise. Falls back to
     * [createNormalDrawable] when the flag is off.
     */
    fun createThemedDrawable(resId: Int): Drawable {
        // With the flag off, themed tabs look the same as createNormalDrawable: white, with 65%
        // alpha white when unselected.
        return if (AppConfig.isTemplateHomeEnabled) {
            val colorIcon = ResourceUtils.getColor(ColorResIds.color_ffffff)
            val colorIconNormal = ResourceUtils.getColor(ColorResIds.color_9e9e9e)
            SelectorDrawable(
                tintDrawable(resId, colorIconNormal),
                tintDrawable(resId, colorIcon)
            )
        } else {
            createNormalDrawable(resId)
        }
    }

    /**
     * White icon, 65% alpha white when not selected.
     */
    fun createNormalDrawable(resId: Int): Drawable {
        val colorIcon = ResourceUtils.getColor(ColorResIds.color_ffffff)
        val colorIconXf = ResourceUtils.getColor(ColorResIds.color_ffffff_alpha_65)
        return SelectorDrawable(
            tintDrawable(resId, colorIconXf),
            tintDrawable(resId, colorIcon)
        )
    }

    /**
     * Icon tinted white at 50% alpha.
     */
    fun createDisabledDrawable(resId: Int): Drawable {
        val color = ResourceUtils.getColor(ColorResIds.color_ffffff_alpha_50)
        return tintDrawable(resId, color)
    }

    /**
     * Dark icon: near-black when selected, gray otherwise.
     */
    fun createDarkDrawable(resId: Int): Drawable {
        val colorDark = ResourceUtils.getColor(ColorResIds.color_121212)
        val colorDarkXf = ResourceUtils.getColor(ColorResIds.color_9e9e9e)
        return SelectorDrawable(
            tintDrawable(resId, colorDarkXf),
            tintDrawable(resId, colorDark)
        )
    }

    /**
     * Called once per selector state with that state's color. The resulting TintDrawable is what
     * every factory method returns or wraps.
     */
    fun tintDrawable(resId: Int, color: Int): Drawable {
        val drawable = ResourceUtils.getDrawable(resId)
        val tinted = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(tinted, color)
        return TintDrawable(tinted, 0, false)
    }
}
