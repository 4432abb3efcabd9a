/*
 * Holds the settings common to every essay view config, mapped from JSON keys by Gson. The type
 * string picks the branch in EssayViewFactory.createView, and the factory casts the config to the
 * matching subclass. The time range and layout params go onto each built view. The nested classes
 * describe the time window, padding, background and frame layout values.
 */
package essay.config

import android.view.ViewGroup
import com.google.gson.annotations.SerializedName

/**
 * The factory only accepts "TEXT_VIEW" or "FRAME_LAYOUT" here and throws for any other value.
 */
open class EssayConfig(@SerializedName("type") private val mType: String) : Cloneable {

    fun getType(): String = mType

    @SerializedName("timeRange")
    var mTimeRange: TimeRange = TimeRange()

    @SerializedName("layoutParams")
    var mLayoutParams: LayoutConfig = LayoutConfig()

    /**
     * Object.clone makes a shallow copy, so the copy shares the same TimeRange and LayoutConfig
     * objects as the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): EssayConfig {
        return super.clone() as EssayConfig
    }

    /**
     * EssayViewFactory hands this object itself to the built view, so the view and the config
     * share one instance.
     */
    class TimeRange : Cloneable {

        @SerializedName("start")
        var mStart = 0f

        @SerializedName("end")
        var mEnd = 0f

        @SerializedName("startOffset")
        var mStartOffset = 0f

        @SerializedName("endOffset")
        var mEndOffset = 0f

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): TimeRange {
            return super.clone() as TimeRange
        }
    }

    open class PaddingConfig {

        @SerializedName("topPadding")
        var mTopPadding: Int = 0

        @SerializedName("bottomPadding")
        var mBottomPadding: Int = 0

        @SerializedName("leftPadding")
        var mLeftPadding: Int = 0

        @SerializedName("rightPadding")
        var mRightPadding: Int = 0

        /**
         * A null background makes createBackgroundDrawable return null, which clears any view
         * background.
         */
        @SerializedName("background")
        var mBackground: BackgroundConfig? = null
    }

    /**
     * When mDrawableName is non-empty, mShape and mColor are ignored and an image file is loaded
     * instead.
     */
    class BackgroundConfig {

        @SerializedName("shape")
        var mShape = 0

        @SerializedName("color")
        var mColor = 0

        @SerializedName("drawableName")
        var mDrawableName: String? = null
    }

    /**
     * Non-negative sizes are scaled by density. For example, 100 at density 2.0 becomes 200 px,
     * while WRAP_CONTENT (-2) and MATCH_PARENT (-1) pass through unchanged.
     */
    class LayoutConfig {

        @SerializedName("width")
        var mWidth = ViewGroup.LayoutParams.WRAP_CONTENT

        @SerializedName("height")
        var mHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        @SerializedName("gravity")
        var mGravity = 0

        @SerializedName("topMargin")
        var mTopMargin = 0

        @SerializedName("bottomMargin")
        var mBottomMargin = 0

        @SerializedName("leftMargin")
        var mLeftMargin = 0

        @SerializedName("rightMargin")
        var mRightMargin = 0
    }
}
