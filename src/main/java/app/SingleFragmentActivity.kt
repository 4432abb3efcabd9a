package app

import android.os.Bundle
import androidx.fragment.app.Fragment

/** A screen made of one fragment, shown when the intent holds valid parameters. */
abstract class SingleFragmentActivity : BaseActivity() {

    abstract fun getFragment(): Fragment

    /** False when the intent lacks what the fragment needs; the screen then closes. */
    open fun hasValidParams(): Boolean = true

    override fun createFragment(): Fragment? = getFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!hasValidParams()) {
            finish()
        }
        super.onCreate(savedInstanceState)
    }
}
