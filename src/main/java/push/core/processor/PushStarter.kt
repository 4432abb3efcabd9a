package push.core.processor

import common.task.TaskScheduler

/** At start-up in the main process: shows a push that was kept back while the app was not running. */
object PushStarter {
    @JvmStatic
    fun start() {
        TaskScheduler.submit(ShowMessageTask(0))
    }
}
