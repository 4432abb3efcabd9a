package app.elrerix.music

import app.download.FileDownloader
import io.reactivex.functions.Action

/** Stops the music downloads MusicMapper has running when the load is dropped. */
object MusicCancel : Action {
    override fun run() {
        MusicMapper.urls.toList().forEach { FileDownloader.cancelDownload(it) }
    }
}
