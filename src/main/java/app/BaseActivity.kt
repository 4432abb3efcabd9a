package app

import android.content.Intent
import android.os.Bundle
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import androidx.fragment.app.Fragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The base of the app's screens. A screen names its page ([getPageName], or [pageName] or
 * [eventPage], which it falls back to) and may declare a layout ([getLayoutId]) with a container
 * ([getContainerId]) that receives [createContentFragment] with [createArguments] when the screen
 * is first created. Results of started activities also go to the listeners added here.
 */
open class BaseActivity : RxAppCompatActivity() {

    private val resultListeners = CopyOnWriteArrayList<ActivityResultListener>()
    private val backPressHandlers = CopyOnWriteArrayList<BackPressHandler>()

    /** The page name the screen reports; the class name unless the screen names one. */
    open val eventPage: String
        get() = javaClass.simpleName

    open fun pageName(): String = eventPage

    open fun getPageName(): String = pageName()

    /** False on screens that ignore the back key. */
    open fun isBackEnabled(): Boolean = true

    /** Whether the page's views are counted by the page statistics. */
    open fun isPageStatEnabled(): Boolean = true

    /** True for the screen at the bottom of the app's stack (home). */
    open fun isRootPage(): Boolean = false

    /** True when the root page shows without its bottom tabs. */
    open fun isNoTabMode(): Boolean = false

    /** Whether the screen may be closed by a swipe. */
    open fun isSlidable(): Boolean = true

    /** Whether the rate dialog may show over this screen. */
    open fun isRateDialogEnabled(): Boolean = true

    /** Whether the screen's clicks are tracked automatically. */
    open fun isAutoTrackEnabled(): Boolean = true

    /** Whether the floating pendant (PendantManager) may show over this screen. */
    open fun shouldShowPendant(): Boolean = true

    /** Whether the server-MV "being made" tip (PelreTiaTipManager) may show over this screen. */
    open val isTipEnabled: Boolean
        get() = true

    /** Whether reward and interstitial ads may show over this screen. */
    open val isRewardEnabled: Boolean
        get() = true

    open val isInterstitialEnabled: Boolean
        get() = true

    /** The content layout, or 0 when the screen sets its content itself. */
    open fun getLayoutId(): Int = 0

    /** The view that holds the content fragment, or 0 when there is none. */
    open fun getContainerId(): Int = 0

    open fun createFragment(): Fragment? = null

    open fun createContentFragment(): Fragment? = createFragment()

    /** The content fragment's arguments: the intent's extras. */
    open fun createArguments(): Bundle = intent?.extras ?: Bundle()

    /** The parameters reported with the page name. */
    open val pageBundle: Bundle
        get() = createArguments()

    /** A fresh Bundle for the parameters a screen reports with its page by hand. */
    open fun createPageArgs(): Bundle = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }
        val containerId = getContainerId()
        if (containerId != 0 && savedInstanceState == null && !isFinishing) {
            val fragment = createContentFragment() ?: return
            fragment.arguments = createArguments()
            supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
        }
    }

    /** The handlers added last are asked first; the first that returns true ends the press. */
    override fun onBackPressed() {
        for (handler in backPressHandlers.reversed()) {
            if (handler.onBackPressed()) {
                return
            }
        }
        if (isBackEnabled()) {
            super.onBackPressed()
        }
    }

    fun addBackPressHandler(handler: BackPressHandler) {
        backPressHandlers.add(handler)
    }

    fun removeBackPressHandler(handler: BackPressHandler) {
        backPressHandlers.remove(handler)
    }

    fun addActivityResultListener(listener: ActivityResultListener) {
        resultListeners.add(listener)
    }

    fun removeActivityResultListener(listener: ActivityResultListener) {
        resultListeners.remove(listener)
    }

    fun addResultListener(listener: ActivityResultListener) = addActivityResultListener(listener)

    fun removeResultListener(listener: ActivityResultListener) = removeActivityResultListener(listener)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultListeners.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
