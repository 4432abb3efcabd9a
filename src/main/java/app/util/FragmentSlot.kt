package app.util

import androidx.fragment.app.Fragment
import app.BaseActivity

/**
 * One place on a screen that shows one fragment at a time: the fragment shown, its index (the
 * container id), and the listeners told when it changes.
 */
open class FragmentSlot(val host: BaseActivity) {

    var index: Int = 0
    var fragment: Fragment? = null
    val listeners = ArrayList<SlotListener>()

    /** The host activity, under the name the slot's subclasses use. */
    protected val mActivity: BaseActivity
        get() = host

    interface SlotListener {
        fun onPositionChanged(position: Int)
    }
}
