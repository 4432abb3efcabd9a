/*
 * Wires exposure tracking onto a list. It builds a state store for the tracker, wraps the store in
 * a viewport checker and registers the checker's pre-draw listener on the list's view tree, so
 * visible items are checked before each draw.
 */
package app.exposure

import androidx.recyclerview.widget.RecyclerView
import app.fragment.list.BaseRecyclerFragment
import app.realshow.RealShowConstant

class ExposureHelper {
    companion object {
        fun <T : Trackable> attach(
            fragment: BaseRecyclerFragment<*>,
            tracker: ExposureTracker<T>,
            forceLog: Boolean = false
        ) {
            // The fragment's list must already exist, or the !! throws.
            val recyclerView = fragment.recyclerView!!
            attach(recyclerView, tracker, forceLog).also { checker ->
                if (!forceLog) {
                    // Without forceLog, logging waits for load readiness, so the store is put on
                    // the adapter under extra key KEY_REAL_SHOW.
                    fragment.adapter.putExtra(RealShowConstant.KEY_REAL_SHOW, checker.store)
                }
            }
        }

        private fun <T : Trackable> attach(
            recyclerView: RecyclerView,
            tracker: ExposureTracker<T>,
            forceLog: Boolean = false,
            reporter: ExposureCallback? = null
        ): ViewportChecker<T> {
            // No reporter is passed on this path, so positions reach the tracker as plain adapter
            // positions.
            val store = ExposureStateStore(tracker, forceLog, reporter)
            return ViewportChecker(store).also { checker ->
                checker.recyclerView = recyclerView
                // The flag records that the listener is now registered on the observer.
                if (!checker.attached) {
                    checker.recyclerView.viewTreeObserver.addOnPreDrawListener(checker.preDrawListener)
                    checker.attached = true
                }
            }
        }
    }
}
