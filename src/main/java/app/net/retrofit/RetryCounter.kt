/*
 * Routes every error through RetryWithDelay; retryCount is shared, so the limit covers all errors.
 */
package app.net.retrofit

import io.reactivex.Observable
import io.reactivex.functions.Function

class RetryCounter : Function<Observable<Throwable>, Observable<Any>> {
  var retryCount = 0

  override fun apply(errors: Observable<Throwable>): Observable<Any> {
    return errors.flatMap(RetryWithDelay(this))
  }
}
