package app.lib.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

/**
 * A bitmap drawn with rounded corners: [corners] holds the x and y radius of the top-left,
 * top-right, bottom-right and bottom-left corners (8 values, pixels). Without [hasCorners] it draws
 * square. Set [dirty] after changing the radii so the outline is rebuilt on the next draw.
 */
class RoundBitmapDrawable(resources: Resources, bitmap: Bitmap) : BitmapDrawable(resources, bitmap) {
    val corners = FloatArray(8)
    var hasCorners = false
    var dirty = true

    private val path = Path()
    private val rect = RectF()
    private val pathBounds = Rect()

    override fun draw(canvas: Canvas) {
        if (!hasCorners) {
            super.draw(canvas)
            return
        }
        if (dirty || pathBounds != bounds) {
            pathBounds.set(bounds)
            rect.set(bounds)
            path.reset()
            path.addRoundRect(rect, corners, Path.Direction.CW)
            dirty = false
        }
        val save = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
