package app.web.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.AudioRecord
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.config.PreCacheItem
import app.core.hybrid.entity.LaunchModel
import app.core.hybrid.entity.LaunchOptions
import app.mv.util.Analytics
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.kwai.yoda.logger.ResultType
import com.kwai.yoda.model.ButtonParams
import e.a.a0.model.PreloadConfig
import e.a.a0.text.Setting
import e.a.a0.widget.TitleBarLayout
import essay.config.EssayConfig
import essay.view.text.EssayTextConfig
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.core.hybrid.model.TopBarStyle
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipInputStream

/**
 * Helpers of the web bridge and of the screens that share them: web-view bars, cookies, network
 * type, pre-cache keys and reports, plus small view, time-range and coroutine helpers.
 */
object YodaUtils {
    private const val TAG = "YodaUtils"
    private const val PROJECT_KEY = "yoda"
    /** Cookies the bridge writes last a year. */
    private const val COOKIE_LIFETIME_MS = 365L * 24 * 60 * 60 * 1000
    private val gson = Gson()
    private val ipv4 = Regex("^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$")
    private val hexColor = Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")

    // ---- layout and views ----

    /** True when the current locale lays text out right to left. */
    @JvmStatic
    fun isRtlLayout(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** The status bar's height in pixels, 0 when the system does not say. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The status bar's height in dp. */
    @JvmStatic
    fun statusBarHeightDp(context: Context): Int =
        (getStatusBarHeight(context) / context.resources.displayMetrics.density).toInt()

    /** Fades the view to the visibility over duration ms; the listener hears the end. */
    @JvmStatic
    fun fadeView(view: View?, visibility: Int, duration: Int, listener: Animator.AnimatorListener?) {
        if (view == null) return
        view.animate().cancel()
        if (visibility == View.VISIBLE) {
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate().alpha(1f).setDuration(duration.toLong()).setListener(listener).start()
        } else {
            view.animate().alpha(0f).setDuration(duration.toLong()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = visibility
                    view.alpha = 1f
                    listener?.onAnimationEnd(animation)
                }
            }).start()
        }
    }

    /** Enters or leaves fullscreen (status bar hidden). */
    @JvmStatic
    fun setFullscreen(window: Window, fullscreen: Boolean) {
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Draws the page under a transparent status bar; darkIcons asks for dark icons (for a light
     * page), otherwise they are light.
     */
    @JvmStatic
    fun setStatusBarTransparent(activity: Activity, darkIcons: Boolean) {
        val window = activity.window
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /** The context a pooled web view gets when a screen takes it. */
    @JvmStatic
    fun wrapContext(activity: Context): Context = activity

    /** "android.resource://<package>/<id>" for a bundled resource. */
    @JvmStatic
    fun resourceUri(context: Context?, resId: Int): Uri =
        Uri.parse("android.resource://" + (context?.packageName ?: "") + "/" + resId)

    // ---- colours and web bars ----

    /** "#RRGGBB" or "#AARRGGBB". */
    @JvmStatic
    fun isHexColor(color: String?): Boolean = color != null && hexColor.matches(color)

    /** The title bar shown with the page, looked up in the page's window. */
    private fun findTitleBar(view: View): TitleBarLayout? {
        if (view is TitleBarLayout) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findTitleBar(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }

    private fun titleBarOf(webView: WebView): TitleBarLayout? = findTitleBar(webView.rootView)

    @JvmStatic
    fun setBarBackgroundColor(webView: WebView, color: String?) {
        if (isHexColor(color)) {
            titleBarOf(webView)?.setBackgroundColor(Color.parseColor(color))
        }
    }

    /** Shows the params' title (in its text colour when that is hex) in the middle of the bar. */
    @JvmStatic
    fun setTitleButton(webView: WebView, params: ButtonParams) {
        val titleBar = titleBarOf(webView) ?: return
        var title = titleBar.findViewWithTag<TextView>("title")
        if (title == null) {
            title = TextView(titleBar.context)
            title.tag = "title"
            title.gravity = Gravity.CENTER
            title.setSingleLine(true)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            titleBar.setPageTitle(title)
        }
        if (!TextUtils.isEmpty(params.mTitle)) {
            title.text = params.mTitle
        }
        if (isHexColor(params.mTextColor)) {
            title.setTextColor(Color.parseColor(params.mTextColor))
        }
    }

    /**
     * Puts the button in its slot of the bar, replacing the one there: an icon (an Icon name) or
     * a text. A click runs its page action: "backOrClose" goes back in the page's history or
     * closes the screen, "close" closes it.
     */
    @JvmStatic
    fun setButton(webView: WebView, params: ButtonParams) {
        val titleBar = titleBarOf(webView) ?: return
        val id = params.mButtonId ?: return
        titleBar.findViewWithTag<View>(id)?.let { titleBar.removeView(it) }
        val context = titleBar.context
        val icon = ButtonParams.Icon.values().firstOrNull { it.mValue.equals(params.mImage, ignoreCase = true) }
        val view: View = if (icon != null && params.mViewType != "textView") {
            ImageView(context).apply {
                setImageResource(icon.mIconId)
                scaleType = ImageView.ScaleType.CENTER
                val pad = dpToPx(context, 12f)
                setPadding(pad, 0, pad, 0)
            }
        } else {
            TextView(context).apply {
                text = params.mText ?: params.mTitle
                gravity = Gravity.CENTER
                if (isHexColor(params.mTextColor)) setTextColor(Color.parseColor(params.mTextColor))
                val pad = dpToPx(context, 12f)
                setPadding(pad, 0, pad, 0)
            }
        }
        view.tag = id
        view.setOnClickListener {
            val activity = webView.context.let { c ->
                var ctx: Context? = c
                while (ctx is android.content.ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
                ctx as? Activity
            }
            when (params.mPageAction) {
                "backOrClose" -> if (webView.canGoBack()) webView.goBack() else activity?.finish()
                "close" -> activity?.finish()
            }
        }
        titleBar.bindPosition(id, view)
        titleBar.bindView(view)
    }

    /** Empties the button's slot of the bar. */
    @JvmStatic
    fun removeButton(webView: WebView, id: ButtonParams.PositionId) {
        val titleBar = titleBarOf(webView) ?: return
        titleBar.findViewWithTag<View>(id)?.let { titleBar.removeView(it) }
    }

    /** Applies the bar style: "none" hides the bar, colours and the bottom border colour when hex. */
    @JvmStatic
    fun applyTopBar(webView: WebView, style: TopBarStyle) {
        val titleBar = titleBarOf(webView) ?: return
        titleBar.visibility = if (style.mPosition == "none") View.GONE else View.VISIBLE
        if (style.mPosition == "transparent") {
            titleBar.setBackgroundColor(Color.TRANSPARENT)
        } else if (isHexColor(style.mBackgroundColor)) {
            titleBar.setBackgroundColor(Color.parseColor(style.mBackgroundColor))
        }
        val activity = titleBar.context as? Activity
        if (activity != null && (style.mStatusBarColorType == "dark" || style.mStatusBarColorType == "light")) {
            setStatusBarTransparent(activity, style.mStatusBarColorType == "dark")
        }
    }

    /** Copies the bar and page settings present in the options onto the launch model. */
    @JvmStatic
    fun applyBarConfig(options: LaunchOptions?, model: LaunchModel?) {
        if (options == null || model == null) return
        options.mTitle?.let { model.title = it }
        options.mTitleColor?.let { model.titleColor = it }
        options.mTopBarPosition?.let { model.position = it }
        options.mTopBarBgColor?.let { model.topBarBackgroundColor = it }
        options.mTopBarBorderColor?.let { model.borderBottomColor = it }
        options.mStatusBarColorType?.let { model.statusBarColorType = it }
        options.mWebViewBgColor?.let { model.pageBackgroundColor = it }
        options.mProgressBarColor?.let { model.progressColor = it }
        options.mEnableProgress?.let { model.showProgressBar = it }
        options.mBounceStyle?.let { model.behavior = it }
    }

    // ---- cookies and hosts ----

    /** A cookie's expiry in HTTP date form: already past when the cookie is to be removed. */
    @JvmStatic
    fun getExpireDate(expired: Boolean): String {
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        val time = if (expired) 0L else System.currentTimeMillis() + COOKIE_LIFETIME_MS
        return format.format(Date(time))
    }

    /** "key=value; Domain=<host>; Path=/; Expires=<date>" for the URL's host. */
    @JvmStatic
    fun buildCookieString(key: String, value: String?, url: String?, expireDate: String): String {
        val host = try { Uri.parse(url).host } catch (e: Exception) { null }
        val builder = StringBuilder().append(key).append('=').append(value ?: "")
        if (!host.isNullOrEmpty()) builder.append("; Domain=").append(host)
        return builder.append("; Path=/; Expires=").append(expireDate).toString()
    }

    /** Writes each parameter as a cookie for the URL when the page may have them. */
    @JvmStatic
    fun injectCookies(url: String, params: Map<String, String?>, allowed: Boolean) {
        if (!allowed) return
        val manager = CookieManager.getInstance()
        for ((key, value) in params) {
            manager.setCookie(url, buildCookieString(key, value, url, getExpireDate(value == null)))
        }
    }

    /**
     * The first pattern the host matches: the same host, or a sub-domain of a pattern written
     * ".example.com" or "*.example.com". A port after the host is ignored. Setting.DEFAULT
     * (disabled) when none does.
     */
    @JvmStatic
    fun matchHost(patterns: Collection<String>?, host: String?): Setting {
        if (patterns == null || host.isNullOrEmpty()) return Setting.DEFAULT
        val bare = host.substringBefore(':').lowercase(Locale.US)
        for (pattern in patterns) {
            val p = pattern.trim().lowercase(Locale.US)
            if (p.isEmpty()) continue
            val domain = p.removePrefix("*")
            val matches = if (domain.startsWith(".")) {
                bare.endsWith(domain) || bare == domain.substring(1)
            } else {
                bare == domain || bare.endsWith(".$domain")
            }
            if (matches) return Setting(pattern, true)
        }
        return Setting.DEFAULT
    }

    @JvmStatic
    fun isIpAddress(host: String?): Boolean =
        host != null && (ipv4.matches(host) || (host.contains(':') && host.all { it.isDigit() || it in "abcdefABCDEF:." }))

    // ---- network ----

    /** "WIFI", "MOBILE" or "NONE" (also for no permission to ask). */
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        try {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val info = manager?.activeNetworkInfo
            if (info == null || !info.isConnected) return "NONE"
            return when (info.type) {
                ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET -> "WIFI"
                else -> "MOBILE"
            }
        } catch (e: Exception) {
            return "NONE"
        }
    }

    /** The network type for the user agent ("NetType/..."). */
    @JvmStatic
    fun getNetworkType2(context: Context?): String = getNetworkType(context)

    @JvmStatic
    fun getNetType(context: Context?): String = getNetworkType(context)

    /** Sets the query parameter on the request's URL. */
    @JvmStatic
    fun withParam(request: Request, name: String, value: String?): Request {
        if (value == null) return request
        val url = request.url().newBuilder().setQueryParameter(name, value).build()
        return request.newBuilder().url(url).build()
    }

    /** A long query parameter, or the fallback when absent or not a number. */
    @JvmStatic
    fun getQueryLong(uri: Uri?, name: String, fallback: Long): Long =
        try {
            uri?.getQueryParameter(name)?.toLong() ?: fallback
        } catch (e: Exception) {
            fallback
        }

    // ---- files ----

    @JvmStatic
    fun getDirSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getDirSize(it) } ?: 0
    }

    /** The name a downloaded package is saved under: the name and the suffix, e.g. its checksum. */
    @JvmStatic
    fun buildFileNameWithSuffix(name: String?, suffix: String?): String =
        md5(name ?: "") + if (suffix.isNullOrEmpty()) "" else "_$suffix"

    /** Unzips the file into the folder; entries leaving the folder are refused. */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun unzipFile(zipPath: String, targetDir: String) {
        val target = File(targetDir)
        target.mkdirs()
        val root = target.canonicalPath + File.separator
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(target, entry.name)
                if (!out.canonicalPath.startsWith(root)) throw java.io.IOException("bad zip entry " + entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }

    @JvmStatic
    fun releaseRecorder(recorder: AudioRecord?) {
        if (recorder == null) return
        try {
            if (recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) recorder.stop()
        } catch (e: Exception) {
            Log.w(TAG, "stop recorder", e)
        }
        recorder.release()
    }

    // ---- pre-cache and reports ----

    /** Hex MD5 of the parts joined (nulls as empty); the pre-cache key of a request. */
    @JvmStatic
    fun md5(vararg parts: String?): String {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(parts.joinToString("") { it ?: "" }.toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { String.format("%02x", it) }
    }

    /**
     * Asks the provider for the prefetch key's value (given the page's parameters) and adds the
     * requests it describes (a JSON object or array of pre-cache items), tagged with the key.
     */
    @JvmStatic
    fun applyPrefetchConfig(key: String, params: String?, provider: (String) -> String?, out: MutableList<in PreCacheItem>) {
        val value = provider(params ?: "")
        if (value.isNullOrEmpty()) return
        try {
            val json = JsonParser().parse(value)
            val elements = if (json.isJsonArray) json.asJsonArray.toList() else listOf(json)
            for (element in elements) {
                val item = gson.fromJson(element, PreCacheItem::class.java) ?: continue
                if (item.mUrl.isNullOrEmpty()) continue
                item.mEvent = key
                out.add(item)
            }
        } catch (e: Exception) {
            Log.w(TAG, "bad prefetch config for $key", e)
        }
    }

    @JvmStatic
    fun getYodaProjectKey(): String = PROJECT_KEY

    /** Logs the object as an event of the project. */
    @JvmStatic
    fun reportLog(project: String, key: String, data: Any?) {
        Analytics.logEvent(project, key, data)
    }

    @JvmStatic
    fun reportPrefetchFunnel(config: PreloadConfig) {
        reportLog(PROJECT_KEY, "yoda_prefetch_funnel", config)
    }

    @JvmStatic
    fun reportPrefetchResult(hyId: String?, url: String?, success: Boolean, message: String?) {
        reportLog(PROJECT_KEY, "yoda_prefetch_result", mapOf(
            "hyid" to (hyId ?: ""), "url" to (url ?: ""), "success" to success, "message" to (message ?: "")))
    }

    /** A page-load result (e.g. the user left before it loaded) for the radar log. */
    @JvmStatic
    fun reportRadarEvent(webView: WebView?, result: ResultType, code: Int, message: String?) {
        reportLog(PROJECT_KEY, "radar_log", mapOf(
            "url" to (webView?.url ?: ""), "result_type" to result.name, "code" to code, "message" to (message ?: "")))
    }

    /** A recoverable error: logged, not thrown. */
    @JvmStatic
    fun handleRuntimeError(e: Throwable) {
        Log.e(TAG, "runtime error", e)
    }

    // ---- time ranges (essay views) ----

    @JvmStatic
    fun getStartValue(range: EssayConfig.TimeRange): Float = range.mStart + range.mStartOffset

    @JvmStatic
    fun getEndValue(range: EssayConfig.TimeRange): Float = range.mEnd + range.mEndOffset

    @JvmStatic
    fun getRangeValue(range: EssayConfig.TimeRange): Float = getEndValue(range) - getStartValue(range)

    /** Where in the range (0..1) a keyframe's time falls; its time counts from the range's start. */
    @JvmStatic
    fun computeProgress(transform: EssayTextConfig.TextTransform, range: EssayConfig.TimeRange): Float {
        val length = getRangeValue(range)
        return if (length > 0) transform.mTime / length else 0f
    }

    // ---- Kotlin helpers ----

    @JvmStatic
    fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)

    @JvmStatic
    fun createCompletableJob(): CompletableJob = Job()

    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
