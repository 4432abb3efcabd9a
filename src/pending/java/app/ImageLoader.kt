package app

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.kwai.mv.R

/** What cover cards share when they load their images: the corner radius and the placeholder. */
object ImageLoader {
    /** The same helpers, as callers that write `ImageLoader.instance.cornerRadius()` reach them. */
    val instance: ImageLoader get() = this

    /** The corner radius of a cover card, in pixels. */
    fun cornerRadius(): Int = AppContext.get().resources.getDimensionPixelSize(R.dimen.template_card_radius)

    fun getCornerRadius(): Int = cornerRadius()

    /** [cornerRadius], for Glide's RoundedCorners (which takes pixels). */
    val roundedCornersDp: Int get() = cornerRadius()

    /** The flat colour a cover shows while it loads or when it fails. */
    fun createPlaceholder(context: Context): Drawable =
        ColorDrawable(ContextCompat.getColor(context, R.color.no_pic_showed_color))
}
