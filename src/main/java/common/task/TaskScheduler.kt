package common.task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Runs background work one task at a time, in the order submitted. */
object TaskScheduler {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "task-scheduler").apply { isDaemon = true }
    }

    @JvmStatic
    fun submit(task: Runnable): Future<*> = executor.submit(task)
}
