package app.elrerix.data

import app.download.FileDownloader
import app.download.model.DownloadEvent
import app.elrerix.data.db.FmMVDatabase
import app.elrerix.data.model.MagicPart
import app.model.MvTemplate
import app.net.retrofit.RxSchedulers
import app.storage.AppDirs
import com.google.gson.Gson
import com.kwai.mv.facemagic.data.model.dao.ModelRecord
import io.reactivex.Observable
import java.io.File

/**
 * Downloads the model files a face-magic template's effect loads into [HOME_DIR], the folder the
 * camera's face effects read their models from. The template's part list comes from the backend;
 * once every part is on disk the list is recorded (FmMVDatabase, off the thread the download ends
 * on, which may be the main one), so [missingModels] can answer without the network. A model
 * already there (same name, md5 checked) is not fetched again.
 */
class ModelDownloader {

    /** Start and progress over all the missing parts, then [HOME_DIR] at 100. */
    fun download(template: MvTemplate): Observable<DownloadEvent> {
        if (missingModels(template).isEmpty()) {
            return Observable.just(DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, HOME_DIR, true))
        }
        return ElreRixApi.service.getModels(template.id).flatMap { answer ->
            val parts = answer.items
            val count = parts.size
            val downloads = parts.mapIndexed { index, part ->
                FileDownloader.download(part.url ?: "", HOME_DIR, "model", false, part.md5, part.name ?: "")
                    .filter { it.status != DownloadEvent.STATUS_ON_FINISH }
                    .map { DownloadEvent(DownloadEvent.STATUS_ON_PROGRESS, (index * 100 + it.progress) / count, null) }
            }
            Observable.just(DownloadEvent(DownloadEvent.STATUS_ON_START, 0, null))
                .concatWith(Observable.concat(downloads))
                .concatWith(Observable.fromCallable {
                    FmMVDatabase.getInstance().elreRixDao().insert(ModelRecord(template.id, Gson().toJson(parts)))
                    DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, HOME_DIR, true)
                }.subscribeOn(RxSchedulers.ioScheduler))
        }
    }

    companion object {
        @JvmStatic
        val HOME_DIR: File
            get() = AppDirs.getModelDir()

        /**
         * The recorded parts of the template that are not in [HOME_DIR]. A template whose parts
         * were never recorded has its whole list missing: that unknown list is reported as one
         * part with no name.
         */
        @JvmStatic
        fun missingModels(template: MvTemplate): List<MagicPart> {
            val record = FmMVDatabase.getInstance().elreRixDao().find(template.id) ?: return listOf(MagicPart())
            val parts: List<MagicPart> = Gson().fromJson(record.parts, MagicPartListType().type) ?: emptyList()
            return parts.filter { it.name.isNullOrEmpty() || !File(HOME_DIR, it.name!!).isFile }
        }
    }
}
