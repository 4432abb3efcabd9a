package com.kwai.mv.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.mv.export.result.ExportAdPresenter
import app.mv.export.result.NativeAdScrollListener

class NativeAdScrollView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    interface ScrollListener

    var scrollListener: ScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // The title text shows only at the very top; any other scroll position clears it until the
        // view scrolls back to 0.
        if (this.getScrollY() == 0) {
            this.scrollListener?.let {
                // The listener must be a NativeAdScrollListener; any other implementation throws
                // on this cast.
                it as NativeAdScrollListener
                ExportAdPresenter.titleBarOf(it.presenter).setText(it.text)
            }
        } else {
            this.scrollListener?.let {
                it as NativeAdScrollListener
                ExportAdPresenter.titleBarOf(it.presenter).setText("")
            }
        }
    }
}
