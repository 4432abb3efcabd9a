/*
 * Snap helper whose horizontal fling and snap animation are tuned by public scale factors. onFling
 * scales and clamps the x velocity before the base helper picks a target, and
 * calculateScrollDistance scales the x distance. The scroller from createScroller stretches
 * durations and per-pixel speed. attachToRecyclerView must get a non-null view first, because
 * createScroller uses that view's context.
 */
package app.library.scroll

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FlingSnapHelper : LinearSnapHelper() {
  var flingScale = 1.0f
  var maxFlingVelocity = Int.MAX_VALUE
  var millisPerInchScale = 1.0f
  var durationScale = 1.0f
  var xDistanceScale = 1.0f

  var recyclerView: RecyclerView? = null

  override fun attachToRecyclerView(recyclerView: RecyclerView?) {
    if (recyclerView != null) {
      this.recyclerView = recyclerView
      // The clamp bound comes from the attached view. Passing null leaves the stored view and
      // bound unchanged.
      maxFlingVelocity = recyclerView.maxFlingVelocity
    }
    super.attachToRecyclerView(recyclerView)
  }

  // Scales the horizontal fling velocity and keeps it within the view's maximum.
  override fun onFling(velocityX: Int, velocityY: Int): Boolean {
    // With flingScale 2 and a maximum of 8000, a velocity of -5000 becomes -10000 and is clamped
    // to -8000.
    val flingVelocityX =
      max(-maxFlingVelocity, min((flingScale * velocityX).toInt(), maxFlingVelocity))
    return super.onFling(flingVelocityX, velocityY)
  }

  override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
    val distance = super.calculateScrollDistance(velocityX, velocityY)
    // Only the x component is scaled, so an xDistanceScale of 0.5 turns 600 px into 300 px and
    // leaves y unchanged.
    distance!![0] = (xDistanceScale * distance[0]).toInt()
    return distance
  }

  override fun createScroller(manager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
    if (manager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
      return object : LinearSmoothScroller(recyclerView!!.context) {
        override fun onTargetFound(view: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
          super.onTargetFound(view, state, action)
          val recyclerView = recyclerView ?: return
          val layoutManager = recyclerView.layoutManager!!
          val distance = calculateDistanceToFinalSnap(layoutManager, view)
          val dx = distance!![0]
          val dy = distance!![1]
          // The larger of the two axis distances decides the deceleration time.
          val i = max(abs(dx), abs(dy))
          val time = calculateTimeForDeceleration(i)
          // A time of 0 leaves the action set by the base class unchanged.
          if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator)
          }
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
          // A durationScale of 2 doubles each scroll segment, for example 120 ms becomes 240 ms.
          return (super.calculateTimeForScrolling(dx) * durationScale).toInt()
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
          return millisPerInchScale * super.calculateSpeedPerPixel(displayMetrics)
        }
      }
    }

    // A layout manager that cannot give scroll vectors gets no smooth scroller.
    return null
  }
}
