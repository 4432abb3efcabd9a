/*
 * download first checks whether the target file can be reused, and if so returns a single finish
 * event. Otherwise it returns a cold Observable: each subscription builds an okdownload task,
 * records it in tasks under the url, and turns the task's callbacks into events. tasks links
 * download, isDownloading and cancelDownload. An entry lives from subscribe until the task ends or
 * the subscriber disposes. A newer subscription for the same url replaces the older entry.
 */
package app.download

import app.download.model.DownloadEvent
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import io.reactivex.Observable
import ui.util.HashUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads a url into a folder through okdownload, as a stream of [DownloadEvent]s (start,
 * progress, then finish with the file). A file already there is handed back at once unless
 * [force] is set; with an md5 it must also match, and a finished download that does not match
 * fails. One task per url runs at a time; [cancelDownload] stops it.
 */
object FileDownloader {

    private val tasks = ConcurrentHashMap<String, DownloadTask>()

    fun download(url: String, dir: String, resType: String, force: Boolean, md5: String?, fileName: String): Observable<DownloadEvent> {
        val file = File(dir, fileName)
        // With md5 null or empty, any existing file is reused. The digest compare ignores case, so
        // an upper-case hex md5 still matches.
        if (!force && file.exists() && (md5.isNullOrEmpty() || HashUtil.md5(file).equals(md5, true))) {
            return Observable.just(DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, file, true))
        }
        return Observable.create<DownloadEvent> { emitter ->
            File(dir).mkdirs()
            // setPassIfAlreadyCompleted(false) makes okdownload fetch again even if it counts the
            // file as done, since the reuse decision was already made above.
            val task = DownloadTask.Builder(url, File(dir)).setFilename(fileName).setPassIfAlreadyCompleted(false).build()
            task.tag = resType
            tasks[url] = task
            emitter.setCancellable {
                // The two-argument remove drops the entry only while it is still this task.
                // Disposing an older subscription therefore never cancels a newer task for the
                // same url.
                if (tasks.remove(url, task)) task.cancel()
            }
            task.enqueue(object : DownloadListener1() {
                override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                    emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_START, 0, null))
                }

                override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

                override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}

                override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                    if (totalLength > 0) {
                        // Percent done, e.g. 300 of 1200 bytes gives 25. The multiply runs in
                        // Long, so large files do not overflow Int. An unknown length (0 or less)
                        // sends no progress event.
                        emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_PROGRESS, (currentOffset * 100L / totalLength).toInt(), null))
                    }
                }

                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
                    // This is the same conditional remove as the cancel hook, so a newer task for
                    // this url keeps its entry.
                    tasks.remove(url, task)
                    val done = task.file
                    when {
                        cause == EndCause.COMPLETED && done != null && done.exists() -> {
                            if (!md5.isNullOrEmpty() && !HashUtil.md5(done).equals(md5, true)) {
                                emitter.tryOnError(IllegalStateException("md5 mismatch: $url"))
                            } else {
                                emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, done, true))
                                emitter.onComplete()
                            }
                        }
                        // A canceled task completes with no finish event, so subscribers see the
                        // stream end without a file.
                        cause == EndCause.CANCELED -> emitter.onComplete()
                        else -> emitter.tryOnError(realCause ?: RuntimeException("download failed: $cause"))
                    }
                }
            })
        }
    }

    fun download(url: String, dir: File, resType: String, force: Boolean, md5: String?, fileName: String): Observable<DownloadEvent> =
        download(url, dir.absolutePath, resType, force, md5, fileName)

    fun isDownloading(url: String): Boolean = tasks.containsKey(url)

    fun cancelDownload(url: String) {
        // Removing the entry first makes isDownloading false at once. If no task is recorded for
        // the url, nothing happens.
        tasks.remove(url)?.cancel()
    }
}
