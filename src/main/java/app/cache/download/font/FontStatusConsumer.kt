package app.cache.download.font

import app.cache.file.DiskCache
import app.download.model.DownloadEvent

object FontStatusConsumer : io.reactivex.functions.Consumer<DownloadEvent> {
    override fun accept(e: DownloadEvent) {
        val file = e.file
        // Only events with status 2 that also carry a file trim the font cache.
        if (e.status == 2 && file != null) {
            DiskCache.getInstance().trim(file)
        }
    }
}
