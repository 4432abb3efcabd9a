/*
 * Initializes the editor SDK's native layer once per process and reports failures to Bugly.
 * Initialization runs from the object's init block, so the first use of the object triggers it,
 * and later init() calls return at once. A failed attempt leaves initialized false, so the next
 * init() call retries. getDurationMillis depends on the SDK being initialized.
 */
package app.util

import android.content.Context
import app.AppContext
import app.log.Logger
import app.sdk.LibraryLoader
import app.nativelib.NativeLibraries as NativeLoader
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.logger.EditorSdkDebugLogger
import com.kwai.video.editorsdk2.logger.EditorSdkLogger
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.util.concurrent.TimeUnit

/* 编辑的工具类 */
object EditorSdkInitializer {

    /**
     * Volatile so the unlocked check in init() sees a true written by another thread inside the
     * lock.
     */
    @Volatile
    private var initialized: Boolean = false

    private object NativeLibLoader : LibraryLoader {
        override fun loadLibrary(libName: String) {
            NativeLoader.load(libName)
        }
    }

    /**
     * Forwards info, warning and error messages to Logger at levels 4, 8 and 16; debug and verbose
     * messages are dropped.
     */
    private class EditorDebugLogger : EditorSdkDebugLogger {
        override fun i(tag: String, msg: String, tr: Throwable?) {
            Logger.log(4, msg, tag)
        }
        override fun d(tag: String, msg: String, tr: Throwable?) {

        }
        override fun e(tag: String?, msg: String?, tr: Throwable?) {
            Logger.log(16, msg, tag)
        }

        override fun w(tag: String, msg: String, tr: Throwable?) {
            Logger.log(8, msg, tag)
        }

        override fun v(tag: String, msg: String, tr: Throwable?) {

        }
    }

    @JvmStatic
    fun init() {
        if (initialized) return
        synchronized(this) {
            if (!initialized) {
                try {
                    val config = EditorSdk2.ResourcePathConfig()
                    // getDir creates the app-private "ycnn_landmark" directory if needed; the
                    // model path points to a folder of the same name inside it.
                    config.ylabModelDir = File(AppContext.get().getDir("ycnn_landmark", Context.MODE_PRIVATE), "ycnn_landmark").absolutePath
                    EditorSdk2Utils.initJni(AppContext.get(), NativeLibLoader, config)
                    EditorSdkLogger.setDebugLogger(EditorDebugLogger())
                    // Set only after all three steps succeed, so any exception leaves it false for
                    // a retry.
                    initialized = true
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    // Kept in its own try so a failure while reporting cannot escape the outer
                    // catch.
                    try {
                        CrashReport.postCatchedException(throwable)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    BuglyLog.e("EditSdkUtils", "init", throwable)
                }

            }
        }
    }

    /**
     * Must stay below the initialized declaration: object initializers run in order, so the field
     * is already false when init() runs.
     */
    init {
        init()
    }

    //在编辑SDK中打开一个媒体文件，并且取得媒体文件的时间长度（毫秒）
    @JvmStatic
    fun getDurationMillis(musicPath: String): Long {
        try {
            val file = EditorSdk2Utils.openFile(musicPath)
            // The SDK's duration is treated as seconds and truncated before conversion, e.g. 3.7
            // becomes 3 and then 3000 ms; any failure returns 0.
            return TimeUnit.SECONDS.toMillis(file.duration.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }
}
