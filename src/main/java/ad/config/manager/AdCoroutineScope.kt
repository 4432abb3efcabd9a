/*
 * Provides a shared scope on the Android main thread whose uncaught coroutine exceptions are
 * printed by LoggingExceptionHandler instead of going to the default handler.
 */
package ad.config.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object AdCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + LoggingExceptionHandler(CoroutineExceptionHandler)

    /** Callers name the scope as AdCoroutineScope.instance or AdCoroutineScope.scope. */
    val instance: CoroutineScope get() = this
    val scope: CoroutineScope get() = this
}
