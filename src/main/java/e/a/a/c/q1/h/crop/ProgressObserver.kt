/*
 * Reacts to the recycler adapter's full-change notifications by either segmenting the crop
 * progress bar or showing its shadow edges.
 */
package e.a.a.c.q1.h.crop

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProgressObserver(
    private val presenter: CropProgressPresenter,
    private val adapter: RecyclerView.Adapter<*>
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        super.onChanged()
        // The Int item count is compared with 6.0, so 0 to 5 items set that many segments and 6 or
        // more show both edge views instead. Range notifications don't reach this method, because
        // only onChanged is overridden.
        if (adapter.itemCount < 6.0) {
            presenter.mCropProgressView.setSegmentCount(adapter.itemCount)
        } else {
            presenter.mLeftEdgeView.visibility = View.VISIBLE
            presenter.mRightEdgeView.visibility = View.VISIBLE
        }
    }
}
