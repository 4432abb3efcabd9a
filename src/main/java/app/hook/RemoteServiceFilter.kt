/*
 * An ActivityThreadHook listener that ignores messages and swallows, with a log entry, exceptions
 * named RemoteServiceException.
 */
package app.hook

import android.os.Message
import android.util.Log

class RemoteServiceFilter : ActivityThreadHook.HookListener {
  override fun handleMessage(message: Message) {
  }

  override fun onException(ex: Throwable, message: Message): Boolean {
    // Matches on the simple class name only, so any package matches and subclasses with other
    // names do not.
    return (ex::class.java.simpleName == "RemoteServiceException").also {
      if (it) {
        Log.w("RemoteServiceException", "catch RemoteServiceException", ex)
      }
    }
  }
}
