package app.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.exifinterface.media.ExifInterface
import app.AppContext
import app.exposure.Trackable
import app.mv.util.DetailConfig
import app.view.BasePresenter
import java.io.File
import java.util.Locale

/**
 * Small helpers shared by every screen: sizes, views, toasts, the soft keyboard and files.
 * Kotlin callers may import the members (`import app.common.util.AppUtils.lazyView`); Java callers
 * use them as static methods.
 */
object AppUtils {

    private const val FADE_DURATION = 300L

    // ---- lazy values and views ----

    /**
     * A view of the presenter, looked up by id on first use. It is found under the presenter's view,
     * so it must not be read before the presenter is created; if the presenter is created again
     * with another view the lookup is done again.
     */
    @JvmStatic
    fun <V : View> lazyView(presenter: BasePresenter<*, *>, id: Int): Lazy<V> = PresenterViewLazy(presenter, id)

    // Same JVM signature as lazyView(presenter, id) above, hence the other JVM name.
    @JvmName("lazyViewOf")
    fun <V : View> BasePresenter<*, *>.lazyView(id: Int): Lazy<V> = PresenterViewLazy(this, id)

    @JvmStatic
    fun <V : View> bindView(presenter: BasePresenter<*, *>, id: Int): Lazy<V> = PresenterViewLazy(presenter, id)

    /** A lazy value for the main thread only: no locking. */
    @JvmStatic
    fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

    @JvmStatic
    fun <T> lazyFast(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

    // ---- sizes ----

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * AppContext.get().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun getScreenWidth(): Int = AppContext.get().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = AppContext.get().resources.displayMetrics.heightPixels

    /** The whole display, system bars included. */
    @JvmStatic
    fun getRealScreenWidth(): Int = realMetrics().widthPixels

    @JvmStatic
    fun getRealScreenHeight(): Int = realMetrics().heightPixels

    private fun realMetrics(): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = AppContext.get().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    /** The screen width less a 16dp margin on each side, as the album cards are laid out. */
    @JvmStatic
    fun getContentWidth(): Int = getScreenWidth() - dpToPxInt(16) * 2

    /** The large picture of an album card: two thirds of the content width. */
    @JvmStatic
    fun getPanelWidth(): Int = getContentWidth() * 2 / 3

    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    /** A small square beside the panel: the content width left over by the panel. */
    @JvmStatic
    fun setSquareSize(view: View) {
        val size = getContentWidth() - getPanelWidth()
        setViewSize(view, size, size)
    }

    /** Places the view right of the panel. */
    @JvmStatic
    fun setPanelLeft(view: View) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = getPanelWidth()
        view.layoutParams = params
    }

    @JvmStatic
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

    // ---- views ----

    @JvmStatic
    fun inflateView(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int): View = inflateView(parent, layoutId)

    @JvmStatic
    fun inflateLayout(parent: ViewGroup, layoutId: Int): View = inflateView(parent, layoutId)

    @JvmStatic
    fun inflateLayout(context: Context, layoutId: Int): View =
        LayoutInflater.from(context).inflate(layoutId, null)

    @JvmStatic
    fun fadeIn(view: View) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null).start()
    }

    /** Fades the view out and then makes it invisible (it keeps its place in the layout). */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            return
        }
        view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction {
            view.visibility = View.INVISIBLE
            view.alpha = 1f
        }.start()
    }

    /** Mixes alpha (0..1) into the colour's own alpha: blendColor(0.5f, 0x80000000) gives 0x40000000. */
    @JvmStatic
    fun blendColor(alpha: Float, color: Int): Int =
        Color.argb((Color.alpha(color) * alpha).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    // ---- keyboard ----

    @JvmStatic
    fun showSoftInput(view: View, flags: Int) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, flags)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        hideSoftInput(activity.window.decorView)
    }

    @JvmStatic
    fun hideSoftInputOf(activity: Activity) {
        hideSoftInput(activity)
    }

    // ---- toasts ----

    @JvmStatic
    fun showToast(text: CharSequence?) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(resId: Int) {
        showToastRes(resId)
    }

    @JvmStatic
    fun showToastRes(resId: Int) {
        Toast.makeText(AppContext.get(), resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastLong(text: CharSequence?) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_LONG).show()
    }

    // ---- objects ----

    /** True for null and for an empty collection, map, array or string. */
    @JvmStatic
    fun isEmptyObject(obj: Any?): Boolean = when (obj) {
        null -> true
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        is CharSequence -> obj.isEmpty()
        is Array<*> -> obj.isEmpty()
        is IntArray -> obj.isEmpty()
        is LongArray -> obj.isEmpty()
        else -> false
    }

    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            AppContext.get().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // ---- templates ----

    /**
     * A missing template counts as id zero (the empty template). The id may be numeric or a numeric
     * string; a template's [Trackable.id] gives it as a string.
     */
    @JvmStatic
    fun isIdZero(template: Trackable?): Boolean = template == null || template.id() == "0"

    // ---- media files ----

    /** Milliseconds as m:ss, e.g. 75000 gives "1:15". */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }

    /** The duration of a video or audio file in milliseconds; 0 if it cannot be read. */
    @JvmStatic
    fun getMediaDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    @JvmStatic
    fun isImageFile(path: String): Boolean =
        File(path).extension.lowercase(Locale.US) in setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic")

    @JvmStatic
    fun isVideoFile(path: String): Boolean =
        File(path).extension.lowercase(Locale.US) in setOf("mp4", "3gp", "mov", "mkv", "webm", "avi", "m4v")

    /** Copies the EXIF data of the source into the file at path, with the new picture size. */
    @JvmStatic
    fun saveExif(source: ExifInterface, width: Int, height: Int, path: String) {
        val target = ExifInterface(path)
        for (tag in EXIF_TAGS) {
            source.getAttribute(tag)?.let { target.setAttribute(tag, it) }
        }
        target.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width.toString())
        target.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height.toString())
        target.saveAttributes()
    }

    private val EXIF_TAGS = arrayOf(
        ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_MAKE,
        ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_GPS_LATITUDE,
        ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
        ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_TIMESTAMP,
        ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
        ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER
    )
}

/** Finds the view under the presenter's current view; looks again after the presenter gets a new view. */
private class PresenterViewLazy<V : View>(private val presenter: BasePresenter<*, *>, private val id: Int) : Lazy<V> {
    private var root: View? = null
    private var found: V? = null

    override val value: V
        get() {
            val view = presenter.view
                ?: throw IllegalStateException("view ${Integer.toHexString(id)} read before the presenter was created")
            if (root !== view) {
                found = view.findViewById(id)
                root = view
            }
            @Suppress("UNCHECKED_CAST")
            return found as V
        }

    override fun isInitialized(): Boolean = root != null && root === presenter.view
}
