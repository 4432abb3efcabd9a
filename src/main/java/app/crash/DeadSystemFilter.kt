/*
 * Treats an exception as ignorable when it is a RuntimeException that points to a dead system
 * service.
 */
package app.crash

import android.os.Build
import android.os.DeadObjectException
import android.os.DeadSystemException

class DeadSystemFilter : CrashHandler.CrashFilter {

  override fun isIgnorable(throwable: Throwable): Boolean {
    var ignorable = false

    // Because of &&, the SDK check comes first, so DeadSystemException (API 24) is only tested on
    // N and later.
    ignorable = ignorable or ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        && (throwable is RuntimeException && throwable.cause is DeadSystemException)))

    ignorable = ignorable or ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && (throwable is RuntimeException && ((throwable.message ?: "")
        .let {
          it.contains("Package manager has died") || it.contains("Failure from system")
              || throwable.cause is DeadObjectException
        }))))

    return ignorable
  }
}
