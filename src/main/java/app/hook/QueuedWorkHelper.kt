/*
 * Empties the platform QueuedWork's pending-finisher queue, which is read once by reflection and
 * then cached.
 */
package app.hook

import app.util2.reflect.ReflectUtil
import java.util.concurrent.ConcurrentLinkedQueue

object QueuedWorkHelper {

  /**
   * The reflective read happens on the first clearPendingWork, and a null result makes clearing a
   * no-op.
   */
  private val pendingWorkFinishers by lazy<ConcurrentLinkedQueue<*>?> {
        ReflectUtil.getStaticField("android.app.QueuedWork", "sPendingWorkFinishers") as ConcurrentLinkedQueue<*>?
    }

    fun clearPendingWork() {
        pendingWorkFinishers?.apply {
            clear()
        }
    }
}
