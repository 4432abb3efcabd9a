/*
 * Downloads a font URL on the io scheduler into the template font directory, using a file name
 * from DiskCache. FontStatusConsumer sees every event, and only the last event is emitted.
 */
package app.cache.download.font

import app.download.FileDownloader
import app.download.model.DownloadEvent
import app.net.retrofit.RxSchedulers
import app.storage.AppDirs as DirUtils
import io.reactivex.Single

object FontDownloadFunction : (String) -> Single<DownloadEvent> {
    override fun invoke(url: String): Single<DownloadEvent> {
        return FileDownloader.download(
            url, DirUtils.getTemplateFontDir(), "font", false,
            null, FontFileNameUtil.getFontFileName(url)
        ).subscribeOn(RxSchedulers.ioScheduler)
            .doOnNext(FontStatusConsumer)
            .lastOrError()
    }
}
