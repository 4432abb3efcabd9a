package ad.config.manager

import b0.a.CoroutineScope
import b0.a.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object AdCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.a() + LoggingExceptionHandler(CoroutineExceptionHandler)
}
