package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing for a vertical list or grid, in pixels: [horizontalSpacing] between columns,
 * [verticalSpacing] between rows, [horizontalEdge] at the left and right sides and [verticalEdge]
 * above the first row and below the last item. Every column ends up the same width; for example
 * two columns with 15 px spacing and no edge give the left column 7.5 px on its right and the
 * right column 7.5 px on its left.
 */
class SpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val horizontalEdge: Int,
    private val verticalEdge: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val params = view.layoutParams
        val (spanCount, column) = when (val manager = parent.layoutManager) {
            is GridLayoutManager -> manager.spanCount to (params as GridLayoutManager.LayoutParams).spanIndex
            is StaggeredGridLayoutManager -> manager.spanCount to (params as StaggeredGridLayoutManager.LayoutParams).spanIndex
            else -> 1 to 0
        }
        // Each column's share of the horizontal space: both edges plus the gaps between columns.
        val share = (2 * horizontalEdge + (spanCount - 1) * horizontalSpacing) / spanCount.toFloat()
        val left = horizontalEdge + column * (horizontalSpacing - share)
        outRect.left = Math.round(left)
        outRect.right = Math.round(share - left)
        outRect.top = if (position < spanCount) verticalEdge else verticalSpacing
        val itemCount = state.itemCount
        outRect.bottom = if (itemCount > 0 && position == itemCount - 1) verticalEdge else 0
    }
}
