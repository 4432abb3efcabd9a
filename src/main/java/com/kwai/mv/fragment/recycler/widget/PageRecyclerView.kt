/*
 * Pages a RecyclerView one item at a time and starts or pauses ad detail presenters as the page
 * changes. A PagerSnapHelper is attached on the first layout that has a layout manager. It reports
 * each page it lands on through currentPosition and updatePageState, which starts the page that is
 * showing and pauses every other registered listener. onInterceptTouchEvent tracks one active
 * pointer. It hands a move to RecyclerView only once the drag passes the paging slop along an axis
 * the layout manager can scroll. currentPosition is shared by the snap callbacks, getCurrentItem
 * and setCurrentItem.
 */
package com.kwai.mv.fragment.recycler.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.animation.transition.SlideAdDetailPresenter
import app.util2.MainThread

class PageRecyclerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomRecyclerView(context, attrs, defStyleAttr) {
  /**
   * Last rounded coordinates of the active pointer. They are reset on a down event and whenever
   * the active pointer changes.
   */
  private var lastTouchX: Int = 0
  private var lastTouchY: Int = 0
  /**
   * Set from ViewConfiguration in setScrollingTouchSlop. The init block runs after this
   * initializer, so the value is not left at 0.
   */
  private var touchSlop: Int = 0
  /**
   * Id of the pointer whose movement is measured; -1 until the first down event.
   */
  private var activePointerId: Int = -1
  private val listeners: MutableList<OnPageChangeListener> = ArrayList()
  /**
   * Stays at -1 until a snap or setCurrentItem records a page.
   */
  private var currentPosition: Int = -1
  /**
   * Cleared once the snap helper is attached, so onLayout attaches it only one time.
   */
  private var needsInitialPosition: Boolean = true

  // Records the page that snapping settles on and notifies the listeners.
  private var snapHelper: SnapHelper = object : PagerSnapHelper() {
    override fun findTargetSnapPosition(lm: LayoutManager, velocityX: Int, velocityY: Int): Int {
      val position = super.findTargetSnapPosition(lm, velocityX, velocityY)
      // Skips NO_POSITION and any target at or past the adapter's item count. The previous page is
      // passed along so listeners can compare.
      if (position != RecyclerView.NO_POSITION && position < adapter!!.itemCount) {
        val lastPosition = currentPosition
        currentPosition = position
        updatePageState(currentPosition, lastPosition)
      }
      return position
    }

    override fun findSnapView(lm: LayoutManager): View? {
      val view = super.findSnapView(lm)
      if (view != null) {
        val lastPosition = currentPosition
        // The same page can be reported more than once here and from flings, so updatePageState
        // has to tolerate repeated calls.
        currentPosition = this@PageRecyclerView.getChildAdapterPosition(view)
        updatePageState(currentPosition, lastPosition)
      }
      return view
    }
  }

  init {
    setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
  }

  fun addOnPageChangeListener(listener: OnPageChangeListener) {
    listeners.add(listener)
  }

  // Multi-touch events are consumed without being dispatched.
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    try {
      if (event.pointerCount > 1) {
        return true
      }
      return super.dispatchTouchEvent(event)
    } catch (e: Throwable) {
      e.printStackTrace()
    }
    return true
  }

  fun getCurrentItem(): Int {
    return currentPosition
  }

  /**
   * The listener whose holder sits at position gets its show runnable and played video; every
   * other listener has the runnable cancelled, its scene reset and its video paused.
   */
  fun updatePageState(position: Int, lastPosition: Int) {
    for (listener in listeners) {
      if (listener.holder.position() == position) {
        val presenter = listener.presenter
        // Removing the runnable before posting it leaves only one pending show per presenter when
        // a page is reported repeatedly. The show runs after 1000 ms.
        MainThread.handler
            .removeCallbacks(presenter.showRunnable)
        MainThread.handler
            .postDelayed(presenter.showRunnable, 1000)
        // The resume view and the video controller are touched only once the presenter reports
        // that its video is ready.
        if (presenter.isVideoReady) {
          presenter.resumeView.visibility = View.GONE
          presenter.model?.nativeAd?.videoController?.play()
        }
      } else {
        val presenter = listener.presenter
        MainThread.handler
            .removeCallbacks(presenter.showRunnable)
        presenter.applyScene(false, false)
        if (presenter.isVideoReady) {
          presenter.resumeView.visibility = View.VISIBLE
          presenter.model?.nativeAd?.videoController?.pause()
        }
      }
    }
    "current position: $position, prev position: $lastPosition".let {
    }
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    val action = event.actionMasked
    val actionIndex = event.actionIndex
    when (action) {
      MotionEvent.ACTION_DOWN -> {
        activePointerId = event.getPointerId(0)
        // Adding 0.5 before toInt rounds non-negative coordinates to the nearest pixel, so 10.6
        // becomes 11.
        lastTouchX = (event.x + 0.5f).toInt()
        lastTouchY = (event.y + 0.5f).toInt()
      }

      MotionEvent.ACTION_POINTER_DOWN -> {
        // The new pointer becomes the active one, and its position becomes the baseline.
        activePointerId = event.getPointerId(actionIndex)
        lastTouchX = (event.getX(actionIndex) + 0.5f).toInt()
        lastTouchY = (event.getY(actionIndex) + 0.5f).toInt()
      }

      MotionEvent.ACTION_MOVE -> {
        var canScrollHorizontally = false
        var canScrollVertically = false
        val index = event.findPointerIndex(activePointerId)
        // If the active pointer is missing, this move is not intercepted and is not passed to
        // RecyclerView.
        if (index < 0) {
          Log.e(
              "PageRecyclerView", "Error processing scroll; pointer index for id "
              + activePointerId + " not found. Did any MotionEvents get skipped?"
          )
          return false
        }
        val layoutManager = layoutManager!!
        canScrollHorizontally = layoutManager.canScrollHorizontally()
        canScrollVertically = layoutManager.canScrollVertically()
        val x = (event.getX(index) + 0.5f).toInt()
        val y = (event.getY(index) + 0.5f).toInt()
        val dx = x - lastTouchX
        val dy = y - lastTouchY
        var startScroll = false
        // A drag starts along an axis only when it passes the slop and either is the larger
        // movement or the list can also scroll the other way. Take a vertical-only list with slop
        // 16, dx 30 and dy 20. The vertical test fails: 20 passes the slop but is below 30, and
        // the list cannot scroll sideways. So the child keeps the mostly horizontal gesture.
        startScroll =
          if (canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy)
                  || canScrollVertically)
          ) {
            true
          } else if (canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(
                  dx
              ) || canScrollHorizontally)
          ) {
            true
          } else {
            false
          }

        if (startScroll) {
          // Once a drag qualifies, RecyclerView's own interception makes the final decision.
          return super.onInterceptTouchEvent(event)
        }
        return false
      }

      MotionEvent.ACTION_POINTER_UP -> {
        val index = event.actionIndex
        val pointerId = event.getPointerId(index)
        if (pointerId == activePointerId) {
          // When the active pointer lifts, tracking moves to pointer index 0, or to index 1 if
          // index 0 is the one lifting. That pointer's position becomes the new baseline.
          val newIndex = if (index == 0) 1 else 0
          activePointerId = event.getPointerId(newIndex)
          lastTouchX = (event.getX(newIndex) + 0.5f).toInt()
          lastTouchY = (event.getY(newIndex) + 0.5f).toInt()
        }
      }

    }
    // Down, pointer-down, pointer-up and all other actions also reach RecyclerView, so its own
    // gesture state stays in step.
    return super.onInterceptTouchEvent(event)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    // The snap helper needs a layout manager, so attaching waits for the first layout that has
    // one.
    if (needsInitialPosition && layoutManager != null) {
      snapHelper.attachToRecyclerView(this)
      needsInitialPosition = false
    }
  }

  fun setCurrentItem(position: Int) {
    // Only stores the index. Nothing scrolls, and no listener is notified.
    currentPosition = position
  }

  /** Whether the list may ask for another page when dragged past its end; read by its owner. */
  private var loadMoreEnabled: Boolean = true

  fun isLoadMoreEnabled(): Boolean = loadMoreEnabled

  fun setLoadMoreEnabled(enabled: Boolean) {
    loadMoreEnabled = enabled
  }

  /** Turns the pull-to-refresh of the refresh layout around this list on or off. */
  fun setRefreshEnabled(enabled: Boolean) {
    (parent as? androidx.swiperefreshlayout.widget.SwipeRefreshLayout)?.isEnabled = enabled
  }

  override fun setScrollingTouchSlop(slopConstant: Int) {
    super.setScrollingTouchSlop(slopConstant)
    val vc: ViewConfiguration = ViewConfiguration.get(context)
    when (slopConstant) {
      // RecyclerView receives the constant first. Any constant other than these two leaves
      // touchSlop unchanged.
      TOUCH_SLOP_DEFAULT -> touchSlop = vc.scaledTouchSlop

      TOUCH_SLOP_PAGING -> touchSlop = vc.scaledPagingTouchSlop
    }
  }

  /**
   * Pairs a page holder with the presenter that updatePageState starts or pauses. The holder's
   * position is compared with the page index.
   */
  interface OnPageChangeListener {
    val holder: PositionHolder
    val presenter: SlideAdDetailPresenter
  }

  interface PositionHolder {
    fun position(): Int
  }
}
