/*
 * Animates an EssayTextView between keyframes on each setProgress call. It picks the keyframe pair
 * around the progress and turns the position between them into an interpolated fraction. It
 * applies that fraction to pivot, scale, rotation, translation and alpha, then to optional blur,
 * text color and shadow. YodaUtils.computeProgress gives each keyframe's position from timeRange,
 * so timeRange must be set first.
 */
package app.ui.effect.base

import android.graphics.BlurMaskFilter
import android.util.Log
import android.view.View
import essay.config.EssayViewFactory
import app.ui.layout.SizeExpression
import essay.view.text.EssayTextConfig.TextTransform
import app.web.util.YodaUtils

abstract class TransformTextRenderer : AbstractTextRenderer() {
    override fun setProgress(progress: Float) {
        super.setProgress(progress)
        val transforms = renderParams.mTransforms
        if (transforms == null || transforms.isEmpty()) return

        // Find the keyframes surrounding the current progress
        var fromTransform: TextTransform? = null
        var toTransform: TextTransform? = null
        // With keyframes at 0, 0.5 and 1 and progress 0.3, from is the first and to the second.
        // Past the last keyframe both are the last one. Before the first keyframe from stays null
        // and nothing is applied.
        for (i in transforms.indices) {
            val transform = transforms[i]
            if (YodaUtils.computeProgress(transform, timeRange) <= progress) {
                fromTransform = transform
            }
            if (YodaUtils.computeProgress(
                    transform,
                    timeRange
                ) > progress || i == transforms.size - 1
            ) {
                toTransform = transform
                break
            }
        }
        if (fromTransform == null || toTransform == null) return
        val interpolator =
            EssayViewFactory.getInterpolator(fromTransform.mInterpolator)
        val colors = fromTransform.mColors

        // Equal keyframes give a full step. Otherwise the raw fraction is (progress - from) / (to
        // - from), 0.6 in that example, passed through the from keyframe's interpolator.
        val lerp: Float = if (fromTransform == toTransform) {
            1f
        } else {
            interpolator.getInterpolation(
                (progress - YodaUtils.computeProgress(
                    fromTransform,
                    timeRange
                )) / (YodaUtils.computeProgress(toTransform, timeRange) - YodaUtils.computeProgress(
                    fromTransform,
                    timeRange
                ))
            )
        }

        // Pivots are fractions of the view size: 0.5 on a 200-pixel-wide view puts pivotX at 100.
        textView.pivotX =
            ((toTransform.mPivotX - fromTransform.mPivotX) * lerp + fromTransform.mPivotX) * viewWidth
        textView.pivotY =
            ((toTransform.mPivotY - fromTransform.mPivotY) * lerp + fromTransform.mPivotY) * viewHeight
        textView.scaleX =
            (toTransform.mScaleX - fromTransform.mScaleX) * lerp + fromTransform.mScaleX
        textView.scaleY =
            (toTransform.mScaleY - fromTransform.mScaleY) * lerp + fromTransform.mScaleY
        textView.rotation =
            (toTransform.mRotation - fromTransform.mRotation) * lerp + fromTransform.mRotation
        val fromX: Float = SizeExpression.evaluateSize(
            fromTransform.mTranslateXExpression,
            textView
        )
        val toX: Float =
            SizeExpression.evaluateSize(toTransform.mTranslateXExpression, textView)
        val fromY: Float = SizeExpression.evaluateSize(
            fromTransform.mTranslateYExpression,
            textView
        )
        val toY: Float =
            SizeExpression.evaluateSize(toTransform.mTranslateYExpression, textView)

        textView.translationX = (toX - fromX) * lerp + fromX
        textView.translationY = (toY - fromY) * lerp + fromY
        textView.alpha = (toTransform.mAlpha - fromTransform.mAlpha) * lerp + fromTransform.mAlpha
        if (fromTransform.mBlurRadius != 0f || toTransform.mBlurRadius != 0f) {
            val blurRadius: Float =
                (toTransform.mBlurRadius - fromTransform.mBlurRadius) * lerp + fromTransform.mBlurRadius
            // The view is switched to a software layer for the blur. The style string must name a
            // BlurMaskFilter.Blur constant or valueOf throws, and a radius at or below zero
            // removes the filter.
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            Log.e("Debug", "blurRadius = " + blurRadius + " style = " + fromTransform.mBlurStyle)
            if (blurRadius <= 0) {
                textView.paint.maskFilter = null
            } else {
                textView.paint.maskFilter =
                    BlurMaskFilter(
                        blurRadius,
                        BlurMaskFilter.Blur.valueOf(fromTransform.mBlurStyle)
                    )
            }
        }
        // An empty or missing color list ends the call here, so the shadow below is skipped as
        // well.
        if (colors == null || colors.isEmpty()) return
        // The fraction picks one color without blending. With 3 colors, lerp 0.6 gives 1.8 and
        // index 1, and lerp 1 gives 3, clamped to index 2.
        val index = Math.min(Math.max(0f, lerp * colors.size), colors.size - 1f).toInt()
        val shadowColor = colors[index]
        textView.setTextColor(colors[index])
        // The shadow reuses the chosen color with no offset and a density-scaled radius. When the
        // radius is zero, any earlier shadow stays in place.
        if (fromTransform.mShadowRadius > 0) {
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            textView.setShadowLayer(
                (fromTransform.mShadowRadius * SizeExpression.density).toInt().toFloat(),
                0f,
                0f,
                shadowColor
            )
        }
    }
}
