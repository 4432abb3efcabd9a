package app.net.retrofit

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Executor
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
  @JvmField
  val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
  @JvmField
  val ioScheduler: Scheduler = Schedulers.io()

  // The other names the callers use for the same schedulers.
  @JvmField
  val MAIN: Scheduler = mainScheduler
  @JvmField
  val IO: Scheduler = ioScheduler
  @JvmField
  val BACKGROUND: Scheduler = Schedulers.computation()

  @JvmStatic
  fun getMainScheduler(): Scheduler = mainScheduler

  /** Runs the task on the IO scheduler. */
  @JvmStatic
  fun execute(task: Runnable) {
    ioScheduler.scheduleDirect(task)
  }

  @JvmStatic
  fun runOnIo(task: Runnable) = execute(task)

  /** The IO scheduler as an Executor (for callers that hand it a Runnable). */
  @JvmStatic
  fun getIoScheduler(): Executor = Executor { execute(it) }

  /** Posts the event to the default EventBus from the main thread. */
  @JvmStatic
  fun post(event: Any) {
    mainScheduler.scheduleDirect { EventBus.getDefault().post(event) }
  }
}
