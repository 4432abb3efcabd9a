package app

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.kwai.mv.R

/**
 * What the cover cards share when they build a Glide request: the corner radius of a cover and the
 * drawable shown while it loads or when it fails. The load itself is the caller's Glide request
 * (with app.image.CoverLoader pointing it at the model's image).
 */
object ImageLoader {

    @JvmStatic
    val instance: ImageLoader
        get() = this

    /** The cover corner radius in px: the card radius of the templates. */
    @JvmStatic
    fun getCornerRadius(): Int =
        AppContext.get().resources.getDimensionPixelSize(R.dimen.template_card_radius)

    fun cornerRadius(): Int = getCornerRadius()

    /** The same radius, for Glide's RoundedCorners (which takes px). */
    @JvmStatic
    val roundedCornersDp: Int
        get() = getCornerRadius()

    /** The no-picture colour, shown before the cover has loaded and when it cannot load. */
    @JvmStatic
    fun createPlaceholder(activity: Activity?): Drawable =
        ColorDrawable(ContextCompat.getColor(activity ?: AppContext.get(), R.color.no_pic_showed_color))
}
