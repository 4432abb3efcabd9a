package app.elrerix.music

import app.download.FileDownloader
import app.download.model.DownloadEvent
import app.net.model.ApiResponse
import app.storage.AppDirs
import com.braderia.gifshow.bean.Music
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches a face-magic template's music into the music folder, the track named by its id and the
 * lyric (when it has one) "<id>_lyric", as the shoot screen reads them; emits the music with both
 * paths set. The urls being fetched are kept for [MusicCancel].
 */
object MusicMapper : Function<ApiResponse<Music>, SingleSource<Music>> {

    val urls: MutableSet<String> = ConcurrentHashMap.newKeySet()

    override fun apply(response: ApiResponse<Music>): SingleSource<Music> {
        val music = response.data!!
        val dir = AppDirs.getMusicDir()
        val track = fetch(music.mMusicUrl!!, dir.absolutePath, music.md5, music.mId.toString())
            .doOnSuccess { music.mPath = it.absolutePath }
        val lyricUrl = music.mLyricUrl
        val all = if (lyricUrl.isNullOrEmpty()) {
            track
        } else {
            track.flatMap { fetch(lyricUrl, dir.absolutePath, music.mLyricMd5, music.mId.toString() + "_lyric") }
                .doOnSuccess { music.mLyricPath = it.absolutePath }
        }
        return all.map { music }
    }

    private fun fetch(url: String, dir: String, md5: String?, name: String): Single<java.io.File> {
        return FileDownloader.download(url, dir, "music", false, md5, name)
            .filter { it.status == DownloadEvent.STATUS_ON_FINISH && it.file != null }
            .map { it.file!! }
            .firstOrError()
            .doOnSubscribe { urls.add(url) }
            .doFinally { urls.remove(url) }
    }
}
