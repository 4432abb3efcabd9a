/*
 * Builds non-daemon, normal-priority threads whose names identify both the factory instance and
 * each thread's order.
 */
package app.net.retrofit

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names threads as `<prefix>-<pool number>-<thread number>`.
 */
class NamedThreadFactory(prefix: String) : ThreadFactory {
  private val group: ThreadGroup
  private val threadNumber = AtomicInteger(1)
  private val namePrefix: String

  init {
    val s = System.getSecurityManager()
    group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
    // Each factory takes the next shared pool number once, so same-prefix factories still differ,
    // e.g. "x-1-" and "x-2-".
    namePrefix = "$prefix-${poolNumber.getAndIncrement()}-"
  }

  override fun newThread(r: Runnable): Thread {
    val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
    // New threads inherit daemon status and priority from their creator; these resets fix both.
    if (t.isDaemon) t.isDaemon = false
    if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
    return t
  }

  companion object {
    private val poolNumber = AtomicInteger(1)
  }
}
