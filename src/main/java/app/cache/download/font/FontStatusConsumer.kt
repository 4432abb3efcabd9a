package app.cache.download.font

import app.cache.file.DiskCache
import app.download.model.DownloadEvent

object FontStatusConsumer : io.reactivex.functions.Consumer<DownloadEvent> {
    override fun accept(e: DownloadEvent) {
        val file = e.file
        // Only STATUS_ON_FINISH events that also carry a file trim the font cache.
        if (e.status == DownloadEvent.STATUS_ON_FINISH && file != null) {
            DiskCache.getInstance().trim(file)
        }
    }
}
