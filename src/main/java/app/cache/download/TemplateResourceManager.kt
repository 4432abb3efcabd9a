package app.cache.download

import app.download.ResourceDownloadCallback
import app.model.MvTemplate
import app.net.retrofit.RxSchedulers
import app.storage.AppDirs
import app.web.util.YodaUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.commons.io.FileUtils
import ui.util.HashUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Downloads a template's resource zip, checks its md5 when the template has one and unzips it into
 * the template's folder ([AppDirs.getMvTemplateDir]); a READY_FILE marks a folder unpacked completely.
 * One download runs at a time; its template, callback and subscription are kept here so that the
 * editor can drop them when it closes.
 */
object TemplateResourceManager {
    const val READY_FILE = ".ready"

    private val client by lazy { OkHttpClient() }

    /** Runs one fetch at a time, so a restarted download waits for the one it cancels to stop. */
    private val fetchScheduler by lazy { Schedulers.from(Executors.newSingleThreadExecutor(), true) }

    @JvmField
    var disposable: Disposable? = null

    @JvmField
    var callback: ResourceDownloadCallback? = null

    @JvmField
    var template: MvTemplate? = null

    @JvmField
    var loading: Boolean = false

    /** The callback of the last download, for a retry that reports to the same screen. */
    val downloadCallback: ResourceDownloadCallback?
        get() = callback

    /** Whether the template's resources are unpacked completely. */
    @JvmStatic
    fun isReady(template: MvTemplate): Boolean = File(AppDirs.getMvTemplateDir(template.id), READY_FILE).isFile

    /**
     * Downloads [template]'s resources and reports to [listener]. A download already running for
     * the same template is left to finish unless [restart]; [retryWhenFailed] tries a failed
     * download once more before reporting the error.
     */
    @JvmStatic
    fun download(template: MvTemplate?, retryWhenFailed: Boolean, restart: Boolean, listener: ResourceDownloadCallback?) {
        if (template == null) return
        if (loading && !restart && this.template?.id == template.id) {
            callback = listener
            return
        }
        disposable?.dispose()
        this.template = template
        callback = listener
        loading = true
        var source = fetch(template)
        if (retryWhenFailed) {
            source = source.retry(1)
        }
        disposable = source.observeOn(RxSchedulers.MAIN).subscribe({ percent ->
            callback?.onProgress(percent)
        }, { e ->
            loading = false
            callback?.onError(e)
            callback?.onComplete()
        }, {
            loading = false
            callback?.onDownloaded(AppDirs.getMvTemplateDir(template.id))
            callback?.onComplete()
        })
    }

    @JvmStatic
    fun download2(template: MvTemplate?, retryWhenFailed: Boolean, restart: Boolean, listener: ResourceDownloadCallback?) =
        download(template, retryWhenFailed, restart, listener)

    /** Emits the download's progress in percent and completes once the folder is ready. */
    private fun fetch(template: MvTemplate): Observable<Int> = Observable.create<Int> { emitter ->
        val dir = AppDirs.getMvTemplateDir(template.id)
        if (File(dir, READY_FILE).isFile) {
            emitter.onNext(100)
            emitter.onComplete()
            return@create
        }
        val zip = File(AppDirs.getCacheDir(), "template_${template.id}.zip")
        try {
            val url = template.resourceUrl ?: throw IOException("template ${template.id} has no resources")
            client.newCall(Request.Builder().url(url).build()).execute().use {
                val body = it.body()
                if (!it.isSuccessful || body == null) {
                    throw IOException("template download failed: HTTP " + it.code())
                }
                val total = body.contentLength()
                var copied = 0L
                zip.parentFile?.mkdirs()
                body.byteStream().use { input ->
                    FileOutputStream(zip).use { output ->
                        val buffer = ByteArray(8192)
                        var n = input.read(buffer)
                        while (n >= 0) {
                            output.write(buffer, 0, n)
                            copied += n
                            if (total > 0) {
                                emitter.onNext((copied * 100 / total).toInt())
                            }
                            n = input.read(buffer)
                        }
                    }
                }
            }
            if (!template.resMd5.isNullOrEmpty() && !template.resMd5.equals(HashUtil.md5(zip), ignoreCase = true)) {
                throw IOException("template md5 mismatch")
            }
            FileUtils.deleteQuietly(dir)
            YodaUtils.unzipFile(zip.absolutePath, dir.absolutePath)
            File(dir, READY_FILE).createNewFile()
            emitter.onNext(100)
            emitter.onComplete()
        } catch (e: Exception) {
            FileUtils.deleteQuietly(dir)
            emitter.tryOnError(e)
        } finally {
            FileUtils.deleteQuietly(zip)
        }
    }.subscribeOn(fetchScheduler)
}
