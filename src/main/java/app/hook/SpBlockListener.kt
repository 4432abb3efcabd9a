package app.hook

import android.os.Message

/**
 * Never claims an exception, so it does not change crash handling.
 */
class SpBlockListener : ActivityThreadHook.HookListener {
  override fun handleMessage(message: Message) {
    // For these ActivityThread messages, drop the queued SharedPreferences work finishers first
    when (message.what) {
      115, 116, 137, 149,
      101,
      102,
      103,
      104 -> {
        QueuedWorkHelper.clearPendingWork()
      }
      else -> {

      }
    }
  }

  override fun onException(ex: Throwable, message: Message): Boolean {
    return false
  }
}
