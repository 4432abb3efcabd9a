/*
 * Turns EssayConfig trees into Android views. createView branches on the type string. "TEXT_VIEW"
 * builds an EssayTextView styled from its text and view params, with a renderer chosen by mStyle.
 * "FRAME_LAYOUT" builds an EssayLayoutView and recursively builds each child config into it. Both
 * paths scale sizes by SizeExpression.density, share createLayoutParams and
 * createBackgroundDrawable, and return the view INVISIBLE. Fonts and drawables are read from files
 * under resourcePath, and getInterpolator hands out interpolator instances held once by this
 * object.
 */
package essay.config

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import essay.view.layout.EssayLayoutConfig
import essay.view.layout.EssayLayoutView
import essay.view.text.EssayTextConfig
import essay.view.text.EssayTextView
import app.ui.effect.CircleRenderer
import app.ui.effect.ClipFadeRenderer
import app.ui.effect.CountdownEffect
import app.ui.effect.CrossEffect
import app.ui.effect.EraseRenderer
import app.ui.effect.GradientSweepRenderer
import app.ui.effect.LetterBlurRenderer
import app.ui.effect.LineFrameEffect
import app.ui.effect.MarqueeRenderer
import app.ui.effect.MultiShaderRenderer
import app.ui.effect.SaveRestoreRenderer
import app.ui.effect.TyperEffect
import app.ui.effect.XferEraseRenderer
import app.ui.effect.base.TransformTextRenderer
import app.ui.layout.SizeExpression
import java.io.File

object EssayViewFactory {

    /**
     * The config must be the subclass matching its type string, or the cast throws
     * ClassCastException. Any other type throws RuntimeException.
     */
    fun createView(context: Context, config: EssayConfig, resourcePath: String): View {
        // Density is read once per call, and each recursive child call reads it again.
        val density = SizeExpression.density
        when (config.getType()) {
            "TEXT_VIEW" -> {
                val cfg = config as EssayTextConfig
                val view = EssayTextView(context)

                cfg.mTextParams.let {
                    view.setTextColor(it.mTextColor)
                    // The size is scaled and then truncated to whole pixels, for example 14.5 at
                    // density 3.0 gives 43.5 and then 43. It is set in PX units so the system
                    // applies no further scaling.
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (it.mTextSize * density).toInt().toFloat())
                    view.setLineSpacing(it.mSpacingAdd, it.mSpacingMult)

                    // Letter spacing needs API 21. A negative value leaves the view's default
                    // spacing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && it.mLetterSpacing >= 0) {
                        view.letterSpacing = it.mLetterSpacing
                    }

                    val sl = it.mShadowLayer
                    if (sl != null)
                        view.setShadowLayer(sl.mRadius, sl.mDx, sl.mDy, sl.mColor)

                    // A null or empty font name keeps the view's default typeface.
                    if (!TextUtils.isEmpty(it.mTtfName))
                        applyTypeface(view, it.mTtfName, resourcePath)
                }

                cfg.mViewParams.let {
                    view.gravity = it.mGravity
                    view.minWidth = (it.mMinWidth * density).toInt()
                    // Int.MAX_VALUE means no limit and is kept as is. Other values are scaled, so
                    // 200 at density 2.0 gives 400.
                    view.maxWidth = if (it.mMaxWidth == Int.MAX_VALUE) it.mMaxWidth else (it.mMaxWidth * density).toInt()
                    view.minHeight = (it.mMinHeight * density).toInt()
                    view.maxHeight = if (it.mMaxHeight == Int.MAX_VALUE) it.mMaxHeight else (it.mMaxHeight * density).toInt()
                    view.setPadding((it.mLeftPadding * density).toInt(), (it.mTopPadding * density).toInt(), (it.mRightPadding * density).toInt(), (it.mBottomPadding * density).toInt())
                    // The line count is a count, not a size, so it is not scaled.
                    view.maxLines = it.mMaxLines
                    view.background = createBackgroundDrawable(context, it.mBackground, resourcePath)
                }

                view.layoutParams = createLayoutParams(cfg)

                // Each call builds a new renderer, so no two views share one. Values outside
                // 0..12, including negatives, fall back to SaveRestoreRenderer, the same as style
                // 7.
                val effect: TransformTextRenderer = when (cfg.mStyle) {
                    0 -> TyperEffect()
                    1 -> CircleRenderer()
                    2 -> EraseRenderer()
                    3 -> XferEraseRenderer()
                    4 -> ClipFadeRenderer()
                    5 -> LineFrameEffect()
                    6 -> GradientSweepRenderer()
                    7 -> SaveRestoreRenderer()
                    8 -> CrossEffect()
                    9 -> CountdownEffect()
                    10 -> MultiShaderRenderer()
                    11 -> MarqueeRenderer()
                    12 -> LetterBlurRenderer()
                    else -> SaveRestoreRenderer()
                }
                // The renderer is bound together with the config's render params.
                view.bind(effect, cfg.mRenderParams)
                view.timeRange = cfg.mTimeRange
                // Every created view starts invisible, and createView never makes it visible.
                view.visibility = View.INVISIBLE
                return view
            }

            "FRAME_LAYOUT" -> {
                val cfg = config as EssayLayoutConfig
                val view = EssayLayoutView(context)

                cfg.mViewParams.let {
                    // For layouts, only padding and background are taken from the view params.
                    view.setPadding((it.mLeftPadding * density).toInt(), (it.mTopPadding * density).toInt(), (it.mRightPadding * density).toInt(), (it.mBottomPadding * density).toInt())
                    view.background = createBackgroundDrawable(context, it.mBackground, resourcePath)
                }

                view.layoutParams = createLayoutParams(cfg)
                view.timeRange = cfg.mTimeRange
                view.visibility = View.INVISIBLE

                // Children are built with the same context and resourcePath and added in config
                // order. A child of unsupported type throws and aborts the whole tree.
                cfg.mChildrenConfigs.forEach {
                    val child = createView(context, it, resourcePath)
                    view.addView(child)
                }

                return view
            }

            else -> throw RuntimeException("unsupported essay config type")
        }
    }

    /**
     * Margins are always scaled and truncated, for example 5 at density 1.5 gives 7.5 and then 7.
     * Gravity is copied unscaled.
     */
    fun createLayoutParams(config: EssayConfig): FrameLayout.LayoutParams {
        val density = SizeExpression.density
        config.mLayoutParams.let {
            // Negative sizes are MATCH_PARENT / WRAP_CONTENT and are kept unscaled
            val width = if (it.mWidth >= 0) (it.mWidth * density).toInt() else it.mWidth
            val height = if (it.mHeight >= 0) (it.mHeight * density).toInt() else it.mHeight
            val lp = FrameLayout.LayoutParams(width, height)

            lp.topMargin = (it.mTopMargin * density).toInt()
            lp.bottomMargin = (it.mBottomMargin * density).toInt()
            lp.leftMargin = (it.mLeftMargin * density).toInt()
            lp.rightMargin = (it.mRightMargin * density).toInt()

            lp.gravity = it.mGravity
            return lp
        }
    }

    /**
     * The lookup order is: a null config gives no drawable, then a named nine-patch file, then a
     * named plain bitmap, then a GradientDrawable built from shape and color.
     */
    fun createBackgroundDrawable(context: Context, config: EssayConfig.BackgroundConfig?, resourcePath: String): Drawable? {
        if (config == null)
            return null
        val resources = context.resources
        if (!config.mDrawableName.isNullOrEmpty()) {
            // A nine-patch under "drawables-nine" wins over a plain bitmap under "drawables"
            val dir = File(resourcePath, "drawables-nine")
            // The drawable name is used as a path relative to the directory.
            val file = File(dir, config.mDrawableName!!)
            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                // The stretch regions come from the chunk embedded in the decoded bitmap. The
                // empty Rect gives the drawable zero padding.
                return NinePatchDrawable(resources, bitmap, bitmap.ninePatchChunk, Rect(), null)
            }

            // If no nine-patch file exists, the same name is looked up under "drawables".
            val normalDir = File(resourcePath, "drawables")
            val normalFile = File(normalDir, config.mDrawableName!!)
            val bitmap = BitmapFactory.decodeFile(normalFile.absolutePath)
            return BitmapDrawable(resources, bitmap)
        }

        // With no drawable name, the background is a GradientDrawable filled with mColor in
        // mShape.
        val drawable = GradientDrawable()
        drawable.setShape(config.mShape)
        drawable.setColor(config.mColor)
        return drawable
    }

    /**
     * Null and unknown names both give the linear interpolator. Each call returns the same shared
     * instances rather than new ones.
     */
    fun getInterpolator(type: String?): Interpolator {
        return when (type ?: "") {
            "fast_out_slow_in" -> fastOutSlowInInterpolator
            "accelerate_decelerate" -> accelerateDecelerateInterpolator
            "accelerate" -> accelerateInterpolator
            "decelerate" -> decelerateInterpolator
            "linear" -> linearInterpolator
            else -> linearInterpolator
        }
    }

    /**
     * Built-in family names are matched first. Any other name is loaded as a font file. A missing
     * file, or any Throwable, falls back to SANS_SERIF.
     */
    private fun applyTypeface(view: EssayTextView, ttfName: String?, resourcePath: String) {
        try {
            when (ttfName) {
                "sans-serif" -> view.typeface = Typeface.SANS_SERIF
                "bold" -> view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                "sans-serif-thin" -> view.typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL)
                "sans-serif-black" -> view.typeface = Typeface.create("sans-serif-black", Typeface.NORMAL)
                "sans-serif-medium" -> view.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

                else -> {
                    // Any other name is a font file under the resource path
                    val file = File(resourcePath, ttfName!!)
                    if (file.exists())
                        view.typeface = Typeface.createFromFile(file)
                    else
                        view.typeface = Typeface.SANS_SERIF
                }
            }
        } catch (e: Throwable) {
            // Font failures are logged and do not propagate to createView.
            e.printStackTrace()
            view.typeface = Typeface.SANS_SERIF
        }
    }

    /**
     * These are created once when the object is initialized and are shared by every
     * getInterpolator call.
     */
    private val fastOutSlowInInterpolator = FastOutSlowInInterpolator()
    private val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
    private val accelerateInterpolator = AccelerateInterpolator()
    private val decelerateInterpolator = DecelerateInterpolator()
    private val linearInterpolator = LinearInterpolator()
}
