/*
 * Downloads what a template needs (template files, models and, when a music id is set, its music)
 * and reports one combined progress stream. load merges the part streams; each part writes its
 * weighted share into a map shared only by that load, and TotalProgressUpdater puts the sum on
 * every event before ValidProgressFilter. A running load is kept in tasks as a shared Observable,
 * so another call for the same id joins it until TaskCleaner removes it. The lock guards tasks and
 * the progress maps, which several streams touch.
 */
package app.elrerix.data

import android.util.LongSparseArray
import app.download.model.DownloadEvent
import com.app.mv.music.data.MusicApi
import app.elrerix.music.MusicCancel
import app.elrerix.music.MusicFilter
import app.elrerix.music.MusicMapper
import app.model.MvTemplate
import app.net.retrofit.RxSchedulers
import app.storage.AppDirs
import com.braderia.gifshow.bean.Music
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object ElreRixResourceManager {

    /**
     * Keyed by template id; an entry exists only while that load's stream is active.
     */
    private val tasks = LongSparseArray<Observable<DownloadEvent>>()
    private val lock = ReentrantLock()
    private val templateDownloader = TemplateDownloader()
    private val modelDownloader = ModelDownloader()

    @Synchronized
    fun load(template: MvTemplate): Observable<DownloadEvent> {
        // This event is STATUS_ON_FINISH at 100, so it passes ValidProgressFilter.
        if (isCached(template)) {
            val file = AppDirs.getTemplateDir(template.id)
            return Observable.just(DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, file))
        }
        if (lock.withLock { tasks[template.id] != null }) {
            return lock.withLock { tasks[template.id] }
        }
        val streams = mutableListOf<Observable<DownloadEvent>>()
        // Keys model, material and music each hold that part's weighted progress; only this load's
        // stages use this map.
        val progressMap = mutableMapOf<String, Int>()
        // elreRix must be non-null here and in isCached. Music takes 10% of the total when
        // present.
        val weight = if (template.elreRix!!.musicId > 0) {
            streams.add(loadMusic(template, progressMap))
            0.1f
        } else {
            0.0f
        }
        // Each download gets an equal share of the rest: 0.45 with music, so 45 + 45 + 10 = 100 at
        // completion; 0.5 without, so 50 + 50.
        val half = (1 - weight) / 2
        streams.add(templateDownloader.download(template).doOnNext(ProgressUpdater(1, half, progressMap)))
        streams.add(modelDownloader.download(template).doOnNext(ProgressUpdater(0, half, progressMap)))
        val task = Observable.merge(streams)
            .observeOn(RxSchedulers.ioScheduler)
            .doOnNext(TotalProgressUpdater(progressMap))
            .filter(ValidProgressFilter)
            // The stream that finishes last (template, model or music) sends the ready event: it
            // hands on the template folder, the effect resource, as the cached load does.
            .doOnNext { if (it.status == DownloadEvent.STATUS_ON_FINISH) it.file = AppDirs.getTemplateDir(template.id) }
            .doFinally(TaskCleaner(template, progressMap))
            .share()
        lock.withLock { tasks.put(template.id, task) }
        return task
    }

    /**
     * Type 0 stores under model, any other type under material; for example, factor 0.45 and
     * progress 60 store 27.
     */
    class ProgressUpdater(private val type: Int, private val factor: Float, private val map: MutableMap<String, Int>): Consumer<DownloadEvent> {
        override fun accept(event: DownloadEvent) {
            if (type == 0) {
                lock.withLock {
                    map["model"] = (factor * event.progress).toInt()
                }
            } else {
                lock.withLock {
                    map["material"] = (factor * event.progress).toInt()
                }
            }
        }
    }

    class TotalProgressUpdater(private val map: MutableMap<String, Int>): Consumer<DownloadEvent> {
        override fun accept(event: DownloadEvent) {
            var sum = 0
            lock.withLock {
                map.values.forEach { sum += it }
            }
            // Replaces the event's own progress with the sum of all shares, so a part's raw 0 to
            // 100 value never reaches subscribers.
            event.progress = sum
        }
    }

    object ValidProgressFilter: Predicate<DownloadEvent> {
        // STATUS_ON_FINISH passes only at 100, any other status only below 100
        override fun test(event: DownloadEvent): Boolean {
            // A stream that finishes early sends STATUS_ON_FINISH with a sum below 100 and is
            // dropped; completion passes only once the sum reaches 100.
            return if (event.status == DownloadEvent.STATUS_ON_FINISH && event.progress < 100) false
            else !(event.status != DownloadEvent.STATUS_ON_FINISH && event.progress == 100)
        }
    }

    /**
     * Runs on completion, error or disposal; after it, a new load call for the id starts fresh
     * downloads.
     */
    class TaskCleaner(private val template: MvTemplate, private val map: MutableMap<String, Int>): Action {
        override fun run() {
            lock.withLock {
                tasks.remove(template.id)
                map.clear()
            }
        }
    }

    /**
     * The music part reports no partial progress: its share jumps to 10 when the query chain
     * succeeds.
     */
    class MusicLoadMapper(private val map: MutableMap<String, Int>): Function<Music, DownloadEvent> {
        override fun apply(t: Music): DownloadEvent {
            lock.withLock {
                map["music"] = 10
            }
            return DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, AppDirs.getMusicDir())
        }
    }

    /**
     * A failed music query still counts as finished with its share, so a music failure never fails
     * the template load.
     */
    class MusicErrorMapper(private val map: MutableMap<String, Int>): Function<Throwable, DownloadEvent> {
        override fun apply(t: Throwable): DownloadEvent {
            lock.withLock {
                map["music"] = 10
            }
            return DownloadEvent(DownloadEvent.STATUS_ON_FINISH, 100, AppDirs.getMusicDir())
        }
    }

    private fun loadMusic(template: MvTemplate, map: MutableMap<String, Int>): Observable<DownloadEvent> {
        val id = template.elreRix!!.musicId
        val observable = if (id > 0) {
            MusicApi.get().queryMusic(id)
                .filter(MusicFilter)
                .firstOrError()
                .flatMap(MusicMapper)
                .doOnDispose(MusicCancel)
        } else {
            Single.never<Music>()
        }
        return observable.map(MusicLoadMapper(map))
            .onErrorReturn(MusicErrorMapper(map))
            .toObservable()
    }

    /**
     * Lets flatMap call load for each emitted template.
     */
    object ResourceLoadFunction: Function<MvTemplate, Observable<DownloadEvent>> {
        override fun apply(template: MvTemplate): Observable<DownloadEvent> {
            return load(template)
        }
    }

    /**
     * observeOn moves the load call, including the file checks in isCached, onto the io scheduler.
     */
    fun loadInBackground(template: MvTemplate): Observable<DownloadEvent> {
        return Observable.just(template)
            .observeOn(RxSchedulers.ioScheduler)
            .flatMap(ResourceLoadFunction)
    }

    fun isCached(template: MvTemplate): Boolean {
        // Cached only when the template is downloaded, no model is missing, and any music has a
        // file named by its id under AppDirs.getMusicDir().
        return TemplateDownloader.isDownloaded(template) && ModelDownloader.missingModels(template).isEmpty() && (template.elreRix!!.musicId <= 0 || File(AppDirs.getMusicDir(), template.elreRix!!.musicId.toString()).exists())
    }
}
