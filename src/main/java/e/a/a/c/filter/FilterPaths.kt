package e.a.a.c.filter

import app.GsonHolder
import app.download.model.DownloadEvent
import app.net.retrofit.RxSchedulers
import app.storage.AppDirs
import app.web.util.YodaUtils
import com.braderia.gifshow.bean.FilterModel
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.commons.io.FileUtils
import ui.util.HashUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Where the editor's colour filters live: one folder per filter under the app's "filter" folder,
 * named by the filter id ([dirName]), holding the unzipped filter (params.txt, lookup/...) and
 * model.json, the FilterModel it came from. A folder without model.json is an unfinished download.
 */
object FilterPaths {
    private const val MODEL_FILE = "model.json"

    /** The same object, for the callers that ask for an instance. */
    @JvmStatic
    val instance: FilterPaths
        get() = this

    /** Maps a filter's folder name to its folder. */
    @JvmField
    val pathMapper: PathMapper = PathMapper { dirName -> filterDir(dirName) }

    private val client by lazy { OkHttpClient() }

    val rootDir: File
        get() = File(AppDirs.getRootDir(), "filter")

    fun filterDir(dirName: String?): File = File(rootDir, dirName ?: "")

    fun getFilterDir(dirName: String?): File = filterDir(dirName)

    /** The filters downloaded completely, read back from their model.json, in folder-name order. */
    fun downloadedFilters(): List<FilterModel> {
        val dirs = rootDir.listFiles() ?: return emptyList()
        return dirs.sortedBy { it.name }.mapNotNull { dir ->
            val modelFile = File(dir, MODEL_FILE)
            if (!modelFile.isFile) {
                null
            } else {
                try {
                    GsonHolder.gson.fromJson(FileUtils.readFileToString(modelFile, Charsets.UTF_8), FilterModel::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /**
     * Downloads the filter's zip, checks its md5 when the model has one, unzips it into the filter's
     * folder and writes model.json. Emits start (0), progress (1, percent) and finish (2, the
     * folder); a filter already downloaded finishes at once.
     */
    fun downloadFilter(filter: FilterModel): Observable<DownloadEvent> = Observable.create<DownloadEvent> { emitter ->
        val dir = filterDir(filter.dirName)
        if (File(dir, MODEL_FILE).isFile) {
            emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, dir, true))
            emitter.onComplete()
            return@create
        }
        emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_START, 0, null))
        val zip = File(AppDirs.getCacheDir(), "filter_${filter.dirName}.zip")
        try {
            val response = client.newCall(Request.Builder().url(filter.mFilterUrl).build()).execute()
            response.use {
                val body = it.body()
                if (!it.isSuccessful || body == null) {
                    throw IOException("filter download failed: HTTP " + it.code())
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
                                emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_PROGRESS, (copied * 100 / total).toInt(), null))
                            }
                            n = input.read(buffer)
                        }
                    }
                }
            }
            if (!filter.mFilterMd5.isNullOrEmpty() && !filter.mFilterMd5.equals(HashUtil.md5(zip), ignoreCase = true)) {
                throw IOException("filter md5 mismatch")
            }
            FileUtils.deleteQuietly(dir)
            YodaUtils.unzipFile(zip.absolutePath, dir.absolutePath)
            FileUtils.writeStringToFile(File(dir, MODEL_FILE), GsonHolder.gson.toJson(filter, FilterModel::class.java), Charsets.UTF_8)
            emitter.onNext(DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, dir, true))
            emitter.onComplete()
        } catch (e: Exception) {
            FileUtils.deleteQuietly(dir)
            emitter.tryOnError(e)
        } finally {
            FileUtils.deleteQuietly(zip)
        }
    }.subscribeOn(RxSchedulers.ioScheduler)

    /** Deletes unfinished downloads: filter folders without model.json and zips left in the cache. */
    fun cleanUp() {
        rootDir.listFiles()?.forEach { dir ->
            if (!File(dir, MODEL_FILE).isFile) {
                FileUtils.deleteQuietly(dir)
            }
        }
        AppDirs.getCacheDir().listFiles()?.forEach { file ->
            if (file.name.startsWith("filter_") && file.name.endsWith(".zip")) {
                FileUtils.deleteQuietly(file)
            }
        }
    }

    fun interface PathMapper {
        fun map(dirName: String?): File
    }
}

/** A filter's folder name under [FilterPaths.rootDir]: its id. */
val FilterModel.dirName: String
    get() = mFilterId.toString()
