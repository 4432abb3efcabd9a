/*
 * Dismisses the double-like guide on any touch and returns false, so the touch keeps propagating.
 */
package app.feed.detail.guide

import android.view.MotionEvent
import android.view.View

/**
 * 引导遮掩视图的触摸侦听器
 *
 */
internal class GuideTouchListener(val guide: DoubleLikeGuide) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        guide.dismissGuide() // 关闭引导
        return false
    }
}
