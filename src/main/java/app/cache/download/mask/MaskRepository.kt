/*
 * Fetches mask metadata from MaskApi and downloads mask videos into the private "mask" directory
 * as <id>.mp4. fetchMaskList drops responses without data. It then either records the current ids
 * as seen or reports whether unseen ids exist, comparing against the JSON id list in
 * SettingsStore. fetchMask takes the last catalog response for one id, saves that mask's JSON and
 * chains into downloadMask. downloadMask records each URL in downloadingIds so that
 * cancelDownloads can cancel all of them.
 */
package app.cache.download.mask

import android.annotation.SuppressLint
import android.content.Context
import app.AppContext
import app.ad.loader.AdManager
import app.cache.mask.api.MaskApi
import app.cache.mask.model.MaskItemBase
import app.download.FileDownloader
import app.download.model.DownloadEvent
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.net.model.CatalogMapper
import app.net.retrofit.RxSchedulers
import app.util.SettingsStore
import com.google.gson.Gson
import ui.util.HashUtil
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import org.apache.commons.io.FileUtils

object MaskRepository {

    /**
     * Holds the URLs passed to downloadMask. Entries are never removed on completion, only when
     * cancelDownloads clears the whole set.
     */
    private val downloadingIds = HashSet<String>()

    /**
     * A maskId of 0 means the template has no mask.
     */
    fun hasMask(template: MvTemplate): Boolean {
        return template.maskId != 0L
    }

    /**
     * Uses the same directory and file name that downloadMask passes to FileDownloader; for
     * example, id 12 maps to 12.mp4 in the directory from getDir("mask").
     */
    fun getMaskFile(maskId: Long): File {
        return File(
            AppContext.getInstance().getDir("mask", Context.MODE_PRIVATE).absolutePath,
            "$maskId.mp4"
        )
    }

    /**
     * Emits at most one Boolean per catalog response. HasDataPredicate drops a response with null
     * data, so nothing is emitted for it.
     */
    fun fetchMaskList(markAsSeen: Boolean): Observable<Boolean> {
        return MaskApi.getMask(AdManager.getAdUnitIdForTab(TemplateAdSlot.REWARD_MASK))
            .filter(HasDataPredicate).flatMap(MaskUpdateMapper(markAsSeen))
    }

    /**
     * Valid only if the file exists and its HashUtil.md5 value equals fileMd5 exactly.
     */
    fun isMaskFileValid(maskId: Long, fileMd5: String?): Boolean {
        val maskFile = getMaskFile(maskId)
        return maskFile.exists() && HashUtil.md5(maskFile) == fileMd5
    }

    @SuppressLint("CheckResult")
    fun fetchMask(maskId: Long): Single<DownloadEvent> {
        return MaskApi.getMaskById(maskId).lastOrError()
            .flatMap(MaskDownloadMapper(maskId))
    }

    @SuppressLint("CheckResult")
    fun downloadMask(
        maskId: Long,
        downloadUrl: String,
        fileMd5: String?
    ): Single<DownloadEvent> {
        val maskFile = getMaskFile(maskId)
        // Runs only for an existing file whose HashUtil.md5 result does not match fileMd5.
        if (maskFile.exists() && HashUtil.md5(
                maskFile
            ) != fileMd5
        ) {
            FileUtils.deleteQuietly(maskFile)
        }
        // The URL is recorded before the download starts, so cancelDownloads can reach it while it
        // is still running.
        downloadingIds.add(downloadUrl)
        // Writes <maskId>.mp4 into the same directory getMaskFile uses and passes fileMd5 along.
        // Only the last DownloadEvent is emitted.
        return FileDownloader.download(
            downloadUrl, AppContext.getInstance().getDir(
                "mask", Context.MODE_PRIVATE
            )
                .absolutePath, "mask", false,
            fileMd5, "$maskId.mp4"
        ).subscribeOn(
            RxSchedulers.ioScheduler
        ).observeOn(RxSchedulers.ioScheduler).lastOrError()
    }

    /**
     * Returns true only while FileDownloader reports the URL as downloading. A null URL gives
     * false.
     */
    fun isDownloadable(url: String?): Boolean {
        return if (url != null) FileDownloader.isDownloading(url) else false
    }

    /**
     * Cancels every URL recorded by downloadMask since the last call, then empties the set.
     */
    fun cancelDownloads() {
        downloadingIds.forEach { FileDownloader.cancelDownload(it) }
        downloadingIds.clear()
    }

    /**
     * Drops responses with null data, which lets MaskUpdateMapper use data!! without failing.
     */
    private object HasDataPredicate : Predicate<CatalogMapper<MaskItemBase>> {
        override fun test(t: CatalogMapper<MaskItemBase>): Boolean {
            return t.data != null
        }
    }

    // Either stores the current mask ids as seen, or emits whether the server has ids not seen yet
    private class MaskUpdateMapper(private val markAsSeen: Boolean) :
        Function<CatalogMapper<MaskItemBase>, Observable<out Boolean>> {
        /**
         * With markAsSeen, it overwrites the stored id list and always emits false. Otherwise it
         * reads "mask_ids_json". A missing or empty value makes Gson return null, so true is
         * emitted.
         */
        override fun apply(t: CatalogMapper<MaskItemBase>): Observable<out Boolean> {
            val masks = t.data!!
            if (markAsSeen) {
                val maskIds = masks.map { it.id }
                SettingsStore.setMaskIdsJson(
                    Gson().toJson(maskIds)
                )
                return Observable.just(false)
            } else {
                val localIdsJson = SettingsStore.prefs.getString("mask_ids_json", "")
                val oldMaskIds = Gson().fromJson<List<Long>>(
                    localIdsJson, MaskIdListToken().type
                )
                // Example: stored ids [1, 2] and server ids [2, 3] give true because 3 is new.
                // Server ids [1], or an empty list, give false.
                return if (oldMaskIds != null) {
                    val hasUpdate =
                        masks.isNotEmpty() && masks.any { !oldMaskIds.contains(it.id) }
                    Observable.just(hasUpdate)
                } else {
                    Observable.just(true)
                }
            }
        }
    }

    private class MaskDownloadMapper(private val maskId: Long) :
        Function<CatalogMapper<MaskItemBase>, Single<DownloadEvent>?> {
        /**
         * Only the first mask in the response is used. Null or empty data leads to the null return
         * at the end.
         */
        override fun apply(t: CatalogMapper<MaskItemBase>): Single<DownloadEvent>? {
            val mask = t.data?.getOrNull(0)
            if (mask != null) {
                val latestMaskId = mask.id
                val json = Gson().toJson(mask)
                // The JSON is stored under a key built from the server's id, e.g. mask_42_json.
                // The file name is built from the requested maskId instead.
                SettingsStore.prefs.edit()
                    .putString("mask_${latestMaskId}_json", json).apply()
                val url = mask.resourceUrl
                // Without a resource URL nothing is downloaded, but the JSON has already been
                // saved.
                if (!url.isNullOrEmpty()) {
                    return downloadMask(
                        maskId, url,
                        mask.md5
                    )
                }
            }
            return null
        }

    }
}
