package ad.load

import kotlinx.coroutines.CancellationException

/**
 * Runs when a load task's deferred ends: a cancelled load has its task destroyed, so an ad the
 * platform still delivers is released rather than left behind.
 */
class DeferredCompletionHandler(private val task: AdLoadTask) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause is CancellationException) {
            task.destroy()
        }
    }
}
