package app.util

import androidx.fragment.app.Fragment
import app.BaseActivity

open class FragmentSlot(private val host: BaseActivity) {

    var index: Int = 0
    var fragment: Fragment? = null
    private val listeners = ArrayList<SlotListener>()

    interface SlotListener {
        fun onPositionChanged(position: Int)
    }
}
