package com.kwai.mv.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NativeAdScrollView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    interface ScrollListener {
        fun onScroll(lx: Int, ly: Int, ox: Int, oy: Int)
    }

    var scrollListener: ScrollListener? = null

    /** While locked (until the export screen's ad card has slid into place) touches do not scroll the view. */
    var scrollLock = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !scrollLock && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = !scrollLock && super.onTouchEvent(ev)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener decides what the title bar shows for the new position.
        scrollListener?.onScroll(l, t, oldl, oldt)
    }
}
