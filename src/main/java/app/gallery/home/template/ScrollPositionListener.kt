/*
 * Copies each scroll state change of the recycler view into ScrollTrackingPresenter.scrollState.
 */
package app.gallery.home.template

import androidx.recyclerview.widget.RecyclerView

class ScrollPositionListener(private val presenter: ScrollTrackingPresenter) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        presenter.scrollState = newState
    }
}
