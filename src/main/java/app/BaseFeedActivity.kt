package app

import androidx.fragment.app.Fragment

/** A screen showing one video feed: [hotHolder] is its content fragment. */
abstract class BaseFeedActivity : BaseActivity() {

    abstract val hotHolder: Fragment

    override fun createFragment(): Fragment? = hotHolder
}
