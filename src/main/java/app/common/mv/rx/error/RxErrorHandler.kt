package app.common.mv.rx.error

import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.functions.Consumer

/** Prints a stream's error and reports it as a caught exception. */
class RxErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        CrashReport.postCatchedException(t)
    }
}
