/*
 * Describes a text element as a Gson-mapped tree of font settings, view sizing and padding, and
 * render parameters that group optional effects such as blur, shaders, marquee, timer, typer and
 * timed transforms. Each nested class is a plain holder whose initializers act as defaults,
 * because Gson builds it through the no-argument constructor and overwrites only the keys present
 * in the JSON. Nullable effect fields stay null when their key is absent, so readers must check
 * them before use.
 */
package essay.view.text

import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import essay.config.EssayConfig

class EssayTextConfig : EssayConfig("TEXT_VIEW") {

    @SerializedName("style")
    var mStyle: Int = 0

    @SerializedName("textFont")
    var mTextParams: TextParams = TextParams()

    @SerializedName("viewParams")
    var mViewParams: TextViewParams = TextViewParams()

    @SerializedName("renderParams")
    var mRenderParams: TextRenderParams = TextRenderParams()

    /**
     * Casts the result of EssayConfig.clone to this type; whether the nested params objects are
     * shared depends on that base method.
     */
    override fun clone(): EssayTextConfig = super.clone() as EssayTextConfig

    /**
     * Adds size limits, gravity, and length and line caps to the inherited padding fields.
     */
    class TextViewParams : EssayConfig.PaddingConfig() {
        @SerializedName("minHeight")
        var mMinHeight: Int = 0

        @SerializedName("minWidth")
        var mMinWidth: Int = 0

        @SerializedName("gravity")
        var mGravity: Int = Gravity.CENTER

        /**
         * The Int.MAX_VALUE defaults leave width, height and line count uncapped unless the JSON
         * supplies a limit.
         */
        @SerializedName("maxWidth")
        var mMaxWidth: Int = Int.MAX_VALUE

        @SerializedName("maxHeight")
        var mMaxHeight: Int = Int.MAX_VALUE

        /**
         * Unlike the other caps, the text length defaults to a finite 100.
         */
        @SerializedName("maxLength")
        var mMaxLength: Int = 100

        @SerializedName("maxLines")
        var mMaxLines: Int = Int.MAX_VALUE
    }

    class TextRenderParams {
        /**
         * Every effect holder in this class is null unless its key appears in the JSON. When the
         * stroke keys are missing, the stroke color and width stay at 0.
         */
        @SerializedName("background")
        var mBackground: EssayConfig.BackgroundConfig? = null

        @SerializedName("letterBlurParams")
        var mLetterBlurParams: LetterBlurParams? = null

        /**
         * Holds a list, so several linear shaders can be configured at once; null and an empty
         * list are separate cases for the reader.
         */
        @SerializedName("linearShaderParams")
        var mLinearShaderParams: MutableList<LinearShaderParams>? = null

        @SerializedName("marqueeParams")
        var mMarqueeParams: MarqueeParams? = null

        @SerializedName("strokeColor")
        var mStrokeColor: Int = 0

        @SerializedName("strokeWidth")
        var mStrokeWidth: Float = 0f

        @SerializedName("timerParams")
        var mTimerParams: TimerParams? = null

        @SerializedName("transforms")
        var mTransforms: MutableList<TextTransform>? = null

        @SerializedName("typerParams")
        var mTyperParams: TyperParams? = null
    }

    /**
     * Uses Object.clone through Cloneable, which is shallow, so a clone shares the mColors array
     * with its source.
     */
    class TextTransform : Cloneable {

        @SerializedName("blurRadius")
        var mBlurRadius: Float = 0f

        @SerializedName("colors")
        var mColors: IntArray? = null

        @SerializedName("rotation")
        var mRotation: Float = 0f

        @SerializedName("shadowRadius")
        var mShadowRadius: Int = 0

        @SerializedName("time")
        var mTime: Float = 0f

        @SerializedName("translateX")
        var mTranslateX: Float = 0f

        /**
         * Expression strings are kept here as raw text; this class never evaluates them.
         */
        @SerializedName("translateXExpression")
        var mTranslateXExpression: String? = null

        @SerializedName("translateXRelativeParent")
        var mTranslateXRelativeParent: Float = 0f

        @SerializedName("translateY")
        var mTranslateY: Float = 0f

        @SerializedName("translateYExpression")
        var mTranslateYExpression: String? = null

        @SerializedName("translateYRelativeParent")
        var mTranslateYRelativeParent: Float = 0f

        /**
         * With these defaults (pivot 0.5, scale 1, alpha 1, and zero translation, rotation and
         * blur), a transform that sets only its time leaves those properties neutral.
         */
        @SerializedName("pivotX")
        var mPivotX: Float = 0.5f

        @SerializedName("pivotY")
        var mPivotY: Float = 0.5f

        @SerializedName("scaleX")
        var mScaleX: Float = 1.0f

        @SerializedName("scaleY")
        var mScaleY: Float = 1.0f

        @SerializedName("alpha")
        var mAlpha: Float = 1.0f

        /**
         * Holds the name string of a BlurMaskFilter.Blur constant rather than the enum value; the
         * default is NORMAL.
         */
        @SerializedName("blurStyle")
        var mBlurStyle: String = BlurMaskFilter.Blur.NORMAL.name

        /**
         * The time and the interpolator are strings too, defaulting to the expression "0.0" and to
         * "linear".
         */
        @SerializedName("timeExpression")
        var mTimeExpression: String = "0.0"

        @SerializedName("interpolator")
        var mInterpolator: String = "linear"

        override fun clone(): TextTransform = super.clone() as TextTransform
    }

    /**
     * The start and end points, width and rotation are expression strings, while colors and
     * positions are parsed into arrays.
     */
    class LinearShaderParams {

        @SerializedName("colors")
        var mColors: IntArray? = null

        @SerializedName("endX")
        var mEndXExpression: String? = null

        @SerializedName("endY")
        var mEndYExpression: String? = null

        @SerializedName("xfermode")
        var mPorterDuffXfermode: String? = null

        @SerializedName("positions")
        var mPositions: FloatArray? = null

        @SerializedName("shaderRotation")
        var mShaderRotationExpression: String? = null

        @SerializedName("shaderWidth")
        var mShaderWidthExpression: String? = null

        @SerializedName("startProgress")
        var mStartProgress: Float = 0f

        @SerializedName("startX")
        var mStartXExpression: String? = null

        @SerializedName("startY")
        var mStartYExpression: String? = null

        /**
         * Read from the JSON key tileMode, whatever the field name says.
         */
        @SerializedName("tileMode")
        var mTitleMode: String? = null

        /**
         * The default progress window runs from 0 to 0.5, the same as in LetterBlurParams and
         * TyperParams.
         */
        @SerializedName("endProgress")
        var mEndProgress: Float = 0.5f
    }

    class MarqueeParams {

        @SerializedName("endProgress")
        var mEndProgress: Float = 0f

        @SerializedName("startProgress")
        var mStartProgress: Float = 0f
    }

    class TimerParams {

        @SerializedName("end")
        var mEndNumber: Int = 0

        @SerializedName("start")
        var mStartNumber: Int = 0

        /**
         * A format string with one %s placeholder; the JSON may also set it to null.
         */
        @SerializedName("formatTime")
        var mFormatTime: String? = "%sS"
    }

    class LetterBlurParams {

        @SerializedName("startProgress")
        var mStartProgress: Float = 0f

        @SerializedName("endProgress")
        var mEndProgress: Float = 0.5f

        @SerializedName("maxScale")
        var mMaxScale: Float = 1.6f

        @SerializedName("maxBlurRadius")
        var mMaxBlurRadius: Float = 160f

        @SerializedName("codePointAnimateDuration")
        var mCodePointAnimateDuration: Float = 0.8f
    }

    class TyperParams {

        @SerializedName("startProgress")
        var mStartProgress: Float = 0f

        @SerializedName("endProgress")
        var mEndProgress: Float = 0.5f
    }

    class TextParams {

        @SerializedName("shadowLayer")
        var mShadowLayer: ShadowLayerParams? = null

        @SerializedName("spacingAdd")
        var mSpacingAdd: Float = 0f

        @SerializedName("textSize")
        var mTextSize: Int = 0

        @SerializedName("ttfName")
        var mTtfName: String? = null

        /**
         * Text is white unless textColor is given; colors are ARGB ints as used by
         * android.graphics.Color.
         */
        @SerializedName("textColor")
        var mTextColor: Int = Color.WHITE

        @SerializedName("spacingMult")
        var mSpacingMult: Float = 1f

        @SerializedName("letterSpacing")
        var mLetterSpacing: Float = -1.0f
    }

    class ShadowLayerParams {

        @SerializedName("color")
        var mColor: Int = Color.TRANSPARENT

        @SerializedName("dx")
        var mDx: Float = 0.0f

        @SerializedName("dy")
        var mDy: Float = 0.0f

        @SerializedName("radius")
        var mRadius: Float = 0.0f
    }
}
