package app

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A screen that hosts one content fragment in its container. Before anything is built it checks
 * the intent ([initParams], [parseIntent]); a screen whose intent lacks what it needs closes.
 */
abstract class ContainerActivity : BaseActivity() {

    /** The object [createPresenter] made when the screen was created (its content fragment, if one). */
    var presenter: Any? = null
        private set

    open fun containerId(): Int = 0

    open fun layoutId(): Int = 0

    override fun getContainerId(): Int = containerId()

    override fun getLayoutId(): Int = layoutId()

    /** Reads the intent; false when it lacks what the screen needs. */
    open fun initParams(): Boolean = true

    open fun parseIntent(): Boolean = true

    open fun createPresenter(): Any? = null

    /** A screen without its own content fragment shows what [createPresenter] makes, if that is one. */
    override fun createContentFragment(): Fragment? =
        super.createContentFragment() ?: (createPresenter() as? Fragment)?.also { presenter = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!initParams() || !parseIntent()) {
            finish()
        }
        super.onCreate(savedInstanceState)
        if (!isFinishing && presenter == null) {
            presenter = createPresenter()
        }
    }
}
