/*
 * Shared presenter context holding the host activity, which the fragment assigns before binding.
 */
package app.cache.font

import app.BaseActivity
import app.base.BaseFragment

class CropContext {
    lateinit var activity: BaseActivity

    fun attach(fragment: BaseFragment) {

    }
}
