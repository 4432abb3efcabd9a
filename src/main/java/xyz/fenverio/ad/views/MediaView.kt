/*
 * Frame layout that hosts the mediation ad's media view; binding replaces any child with a newly
 * created view. While a click listener is set, touches are intercepted so that single taps go to
 * that listener rather than to the media content.
 */
package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.core.view.GestureDetectorCompat
import xyz.fenverio.ad.ads.NativeAd

@Keep
class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept here because View offers no getter for its listener; null lets touches pass through to
     * the children.
     */
    private var onClickListener : OnClickListener? = null

    internal fun bindNativeAd(ad: NativeAd): View {
        val mediaView = ad.requireMediationNativeAd().createView(context, getChildAt(0))
        removeAllViews()
        addView(mediaView)
        return mediaView
    }

    // While a click listener is set, taps are intercepted before the media content and reported as clicks
    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val onClickListener = onClickListener ?: return false
            onClickListener.onClick(this@MediaView)
            return true
        }

        // Taking the down event only while a listener is set lets the detector recognize the later
        // single tap.
        override fun onDown(e: MotionEvent) = onClickListener != null
    })

    override fun onInterceptTouchEvent(ev: MotionEvent) = gestureDetector.onTouchEvent(ev)

    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
        super.setOnClickListener(l)
    }
}
