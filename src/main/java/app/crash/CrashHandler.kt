/*
 * Runs each uncaught exception past a list of filters before normal crash handling. If no filter
 * matches, the exception goes to the default handler that was set when this handler was built. If
 * one matches, the exception goes to Bugly and the process kills itself, so the default handler
 * never sees it.
 */
package app.crash

import android.os.Process
import android.util.Log
import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.system.exitProcess

class CrashHandler : Thread.UncaughtExceptionHandler {
  val filters = CopyOnWriteArrayList<CrashFilter>()
  private var defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

  override fun uncaughtException(thread: Thread?, e: Throwable?) {
    var ignored = false
    // A null throwable skips the filters and goes straight to the previous handler.
    e ?: run {
      defaultHandler?.uncaughtException(thread, e)
      return
    }
    // The first filter that returns true decides the outcome, and later filters are not asked.
    for (filter in filters) {
      if (filter.isIgnorable(e)) {
        ignored = true
        break
      }
    }
    if (ignored) {
      // A failed report is only printed, so the process is still killed below.
      try {
        CrashReport.postCatchedException(e)
      } catch (ex: Throwable) {
        ex.printStackTrace()
      }
      val pid = Process.myPid()
      Log.e("CrashHandler", "Process $pid will be killed", e)
      Process.killProcess(pid)
      exitProcess(24)
    }
    // Reached only when no filter matched; with no previous handler, nothing more happens to the
    // exception here.
    defaultHandler?.uncaughtException(thread, e)
  }

  interface CrashFilter {
    fun isIgnorable(throwable: Throwable): Boolean
  }
}
