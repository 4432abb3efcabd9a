/*
 * Holds one subtitle line's timing and its text pre-wrapped to a pixel width, and builds an
 * EffectConfig from them. The constructor uses StaticLayout with the shared PAINT to find line
 * breaks and joins the pieces with newlines. buildConfig copies that text, the paint's size, and
 * the timing with fades into a new config.
 */
package app.cache.subtitle

import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.cache.effect.asset.EffectAssetDirs
import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig
import kotlin.math.min

class SubtitleLine(val startTime: Long, val endTime: Long, val text: String, width: Int) {

    val wrappedText: String

    init {
        // Breaks follow where StaticLayout wraps at width with PAINT. The last arguments request
        // end ellipsizing at that same width.
        val layout = StaticLayout(
            text, 0, text.length, PAINT, width,
            Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false,
            TextUtils.TruncateAt.END, width
        )
        val wrappedTextBuilder = StringBuilder()
        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            val start = layout.getLineStart(i)
            // Line ends are clamped to the text length so the substring never runs past it.
            val end = min(layout.getLineEnd(i), text.length)
            wrappedTextBuilder.append(text.subSequence(min(start, end), end))
            if (i < lineCount - 1) {
                wrappedTextBuilder.append("\n")
            }
        }
        wrappedText = wrappedTextBuilder.toString()
    }

    fun buildConfig(): EffectConfig {
        val config = EffectConfig()
        config.text = wrappedText
        config.textSize = PAINT.textSize.toInt()
        config.fakeBoldText = true
        config.assetDir = EffectAssetDirs.getAssetDir().absolutePath
        // A zero or negative duration leaves timing and fades at the config's defaults. Short
        // durations fade for a sixth of their length, e.g. 1500 gives 250 each way. From 2000 up,
        // fades are fixed at 1100.
        val duration = endTime - startTime
        if (duration > 0) {
            config.startTime = startTime.toDouble()
            config.duration = duration.toFloat()
            if (duration < 2000) {
                config.fadeOutTime = (duration / 6).toFloat()
                config.fadeInTime = (duration / 6).toFloat()
            } else {
                config.fadeInTime = 1100.0f
                config.fadeOutTime = 1100.0f
            }
        }
        return config
    }

    companion object {
        private val SHADOW_COLOR = Color.parseColor("#EE000000")
        /**
         * textSize 42 is also copied into each config.
         */
        private val PAINT = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            setShadowLayer(10.0f, 3.0f, 3.0f, SHADOW_COLOR)
            textSize = 42.0f
        }
    }
}
