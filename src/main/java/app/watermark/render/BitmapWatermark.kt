package app.watermark.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.util.SettingsStore
import com.braderia.gifshow.bean.WatermarkInfoModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws a watermark: its main image scaled to the model's size, with its text components (the
 * user's watermark text, or a date in the component's format) at their positions. Each
 * [invalidate] once the image is loaded hands a new bitmap to [listener].
 */
class BitmapWatermark(val context: Context) {

    /** Told each bitmap drawn. */
    interface Listener {
        fun onBitmap(bitmap: Bitmap)
    }

    var model: WatermarkInfoModel? = null

    /** The watermark's main image, once loaded. */
    var image: Bitmap? = null

    var listener: Listener? = null

    fun invalidate() {
        val model = this.model ?: return
        val image = this.image ?: return
        val width = if (model.mWidth > 0) model.mWidth else image.width
        val height = if (model.mHeight > 0) model.mHeight else image.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(image, null, Rect(0, 0, width, height), null)
        val scale = if (image.width > 0) width.toFloat() / image.width else 1f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        model.mComponents?.forEach { component ->
            val text = when {
                !component.mDateFormat.isNullOrEmpty() -> SimpleDateFormat(component.mDateFormat, Locale.getDefault()).format(Date())
                else -> SettingsStore.prefs.getString("water_mark_edit_str", null) ?: component.mPlaceholder
            } ?: return@forEach
            paint.textSize = component.mFontSize * scale
            canvas.drawText(text, component.mPositionX * scale, component.mPositionY * scale + paint.textSize, paint)
        }
        listener?.onBitmap(bitmap)
    }
}
