package app.base

import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.components.support.RxFragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The base of the app's fragments. Tells its visibility listeners when it is hidden or shown
 * again (which no lifecycle event reports).
 */
open class BaseFragment : RxFragment() {

    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean) {}

        fun onHiddenChanged(hidden: Boolean) {}
    }

    val visibilityListeners = CopyOnWriteArrayList<VisibilityListener>()

    fun addVisibilityListener(listener: VisibilityListener) {
        visibilityListeners.add(listener)
    }

    fun removeVisibilityListener(listener: VisibilityListener) {
        visibilityListeners.remove(listener)
    }

    /** Ends a stream when the fragment reaches the lifecycle event opposite to the current one. */
    fun <T> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visibilityListeners.forEach {
            it.onHiddenChanged(hidden)
            it.onVisibilityChanged(!hidden)
        }
    }
}
