package app.common.util

import android.view.View
import app.view.BasePresenter

// The AppUtils helpers that the code imports as top-level functions of app.common.util.

@JvmName("lazyViewOf")
fun <V : View> BasePresenter<*, *>.lazyView(id: Int): Lazy<V> = AppUtils.lazyView(this, id)

fun <V : View> lazyView(presenter: BasePresenter<*, *>, id: Int): Lazy<V> = AppUtils.lazyView(presenter, id)

fun dpToPx(dp: Float): Int = AppUtils.dpToPx(dp)

fun fadeIn(view: View) = AppUtils.fadeIn(view)

fun fadeOut(view: View) = AppUtils.fadeOut(view)

fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

fun isPackageInstalled(packageName: String): Boolean = AppUtils.isPackageInstalled(packageName)

fun showToast(text: CharSequence?) = AppUtils.showToast(text)

fun showToastRes(resId: Int) = AppUtils.showToastRes(resId)

/** Shows this text in a short toast. */
@JvmName("showToastText")
fun CharSequence?.showToast() = AppUtils.showToast(this)

@JvmName("fadeInView")
fun View.fadeIn() = AppUtils.fadeIn(this)

@JvmName("fadeOutView")
fun View.fadeOut() = AppUtils.fadeOut(this)

/** This many dp in pixels, unrounded (for radii and sizes that take a float). */
@JvmName("dpToPxFloat")
fun Float.dpToPx(): Float = this * app.AppContext.get().resources.displayMetrics.density

@JvmName("isIdZeroExt")
fun app.exposure.Trackable?.isIdZero(): Boolean = AppUtils.isIdZero(this)
