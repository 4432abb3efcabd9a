/*
 * Handles uncaught coroutine exceptions by printing the stack trace; it is registered under the
 * key it is given, which AdCoroutineScope sets to the CoroutineExceptionHandler key.
 */
package ad.config.manager

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LoggingExceptionHandler(ce: CoroutineContext.Key<*>) :
  AbstractCoroutineContextElement(ce), CoroutineExceptionHandler {

  override fun handleException(
    context: CoroutineContext,
    exception: Throwable
  ) {
    exception.printStackTrace()
  }
}
