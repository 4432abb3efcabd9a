package app.net.retrofit

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object RxSchedulers {
  /**
   * Four fixed threads on an unbounded queue: extra requests wait rather than being rejected, and
   * the keep-alive never idles core threads.
   */
  val retrofitScheduler: Scheduler = Schedulers.from(
      ThreadPoolExecutor(
          4,
          4,
          60, TimeUnit.SECONDS,
          LinkedBlockingQueue<Runnable>(),
          NamedThreadFactory("retrofit-api-thread")))
  val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
  val ioScheduler: Scheduler = Schedulers.io()
}
