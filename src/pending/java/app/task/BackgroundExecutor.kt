package app.task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs small background jobs (config loads and saves) one at a time, in the order given. */
object BackgroundExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "BackgroundExecutor").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: Runnable) = executor.execute(task)
}
