/*
 * Decides per error whether to retry: only IOExceptions that are not ApiExceptions are retried, at
 * most RETRY_COUNT times, each after a growing delay.
 */
package app.net.retrofit

import app.net.ApiException
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.IOException
import java.util.concurrent.TimeUnit

class RetryWithDelay(
    private val counter: RetryCounter
) : Function<Throwable, Observable<Any>> {
  companion object {
    const val RETRY_COUNT = 2
  }

  override fun apply(error: Throwable): Observable<Any> {
    return when {
      error is ApiException -> Observable.error(error)
      error !is IOException -> Observable.error(error)
      counter.retryCount >= RETRY_COUNT -> Observable.error(error)
      else -> {
        counter.retryCount++
        val delay = counter.retryCount * 200
        Observable.just(Any()).delay(delay.toLong(), TimeUnit.MILLISECONDS)
      }
    }
  }
}
