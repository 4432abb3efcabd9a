/*
 * Turns one url into an RxJava stream of DownloadEvent by running an okdownload task when the
 * stream is subscribed. Subscribing first binds a Disposable that cancels the task, then clears
 * the disposed flag and enqueues the task. The task's listener pushes start, progress and finish
 * events into the emitter. The instance keeps the current task and the volatile disposed flag, and
 * each subscription overwrites both. A url that is not http or https is reported to the crash
 * reporter and yields an empty stream.
 */
package app.download.state

import android.net.Uri
import android.webkit.URLUtil
import app.AppContext
import app.download.model.DownloadEvent
import app.storage.AppDirs
import app.util2.FileNameUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import java.io.File

internal class FileDownloader {

    private var downloadTask: DownloadTask? = null
    @Volatile
    private var disposed = true

    fun createDownloadObservable(resType: String, url: String, destFileName: String): Observable<DownloadEvent> {
        // An empty destFileName puts the file in the app cache directory, named from the url. Any
        // other value is used as the full destination path.
        val destFilePath = if (destFileName.isEmpty()) File(AppDirs.cacheDir(), FileNameUtils.fromUrl(url)).absolutePath else destFileName
        //如果url不是网络地址，上报异常并返回空数据流
        return if (!URLUtil.isNetworkUrl(url)) {
            val e: Exception = IllegalArgumentException("OkProgressDownloadBuilder url is invalid, url = " + url + ", and "
                    + "resType = " + resType + " , destFileName = " + destFileName + " , " + "currentPage = " + AppContext.currentActivity()?.javaClass?.simpleName)
            // A failure inside the crash reporter is only printed, so the empty stream is still
            // returned.
            try {
                CrashReport.postCatchedException(e)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            Observable.empty<DownloadEvent>()
        } else Observable.create(ObservableOnSubscribe<DownloadEvent> { emitter ->
            bindEmitter(emitter)
            // The flag is cleared after the Disposable is bound, so isDisposed reads false while
            // the download runs.
            disposed = false
            startDownload(resType, url, destFilePath, emitter)
        })
    }

    // Cancels the running task when the subscriber disposes.
    private fun bindEmitter(emitter: ObservableEmitter<DownloadEvent>) {
        val cancelable = object : Disposable {
            override fun dispose() {
                disposed = true
                // A dispose that arrives before startDownload assigns the task only sets the flag.
                downloadTask?.let {
                    val okDownload = OkDownload.with()
                    // The task is cancelled only when the dispatcher reports it running. A task
                    // that is queued or already ended is left alone.
                    if (okDownload.downloadDispatcher().isRunning(it))
                        it.cancel()
                }
            }

            override fun isDisposed(): Boolean {
                return disposed
            }
        }
        emitter.setDisposable(cancelable)
    }

    private fun startDownload(resType: String, url: String, destFilePath: String, emitter: ObservableEmitter<DownloadEvent>) {
        val file = File(destFilePath)
        // Missing parent directories are created, because the task is given the parent as its
        // target directory.
        file.parentFile?.takeIf { !file.parentFile.exists() }?.apply {
            file.parentFile.mkdirs()
        }
        val parentDirectory = Uri.fromFile(file.parentFile)
        val fileName = file.name
        val task = DownloadTask(url, parentDirectory, 0, 4096, 16384, 65536, 2000, true, 30, null, fileName, false, false, null, null, null)
        // The task is stored so the bound Disposable can cancel it.
        this.downloadTask = task
        task.enqueue(object : StatsDownloadListener(resType) {
            override fun taskStart(task: DownloadTask, info: Listener1Assist.Listener1Model) {
                // Each override calls super first, so StatsDownloadListener keeps recording
                // offsets and timing for the statistics report.
                super.taskStart(task, info)
                emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_START, 0, null))
            }

            override fun progress(task: DownloadTask, offset: Long, total: Long) {
                super.progress(task, offset, total)
                // An unknown total of zero or below is skipped, which also avoids division by
                // zero.
                if (total <= 0) return
                // Multiplying before dividing keeps integer precision. For example, offset 2500 of
                // total 10000 gives 250000 / 10000 = 25.
                val progress = (offset * 100L / total).toInt()
                emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_PROGRESS, progress, null))
            }

            override fun taskEnd(task: DownloadTask, status: EndCause, exception: Exception?, info: Listener1Assist.Listener1Model) {
                super.taskEnd(task, status, exception, info)
                val prevTask = task.file
                when {
                    // Success needs a COMPLETED cause and an existing file. A COMPLETED end whose
                    // file is missing falls through to the later branches.
                    status == EndCause.COMPLETED && prevTask != null && prevTask.exists() -> {
                        emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, task.file))
                        emitter.onComplete()
                        disposed = true
                    }
                    // Cancellation completes the stream without a finish event, so subscribers see
                    // no file.
                    status == EndCause.CANCELED -> {
                        emitter.onComplete()
                        disposed = true
                    }
                    exception != null -> {
                        emitter.onError(exception)
                        disposed = true
                    }
                    else -> {
                        emitter.onError(RuntimeException("Unknown exception!"))
                    }
                }
            }
        })
    }

}
