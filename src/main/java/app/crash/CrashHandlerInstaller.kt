/*
 * Holds the single CrashHandler, adds DeadSystemFilter to it on first use, and makes it the thread
 * default on install.
 */
package app.crash

object CrashHandlerInstaller {

  val handler = CrashHandler()

  init {
    val deadSystemFilter = DeadSystemFilter()
    handler.filters.add(deadSystemFilter)
  }

  fun install() {
    // The handler is built before this runs, so its saved default is the previous handler, not
    // itself.
    Thread.setDefaultUncaughtExceptionHandler(handler)
  }
}
