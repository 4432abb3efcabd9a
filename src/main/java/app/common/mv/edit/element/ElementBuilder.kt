package app.common.mv.edit.element

import app.model.MvTemplate
import app.model.sticker.StickerConfig
import app.music.lyric.TextImageRenderer
import app.net.retrofit.RxSchedulers
import com.tencent.bugly.crashreport.BuglyLog
import io.reactivex.Observable

/**
 * Prepares a template's elements before the preview is built: a text element without a picture
 * gets its text rendered (the list's text row opens the text editor once it has one). Every media
 * element is queued in [buildTasks]; one whose template asset asks for matting (mattingFlag != 0)
 * also in [mattingTasks], one with a face change (faceChangeType != 0) in [faceTasks]. There is no matting
 * or face engine on this host, so a queued element keeps its source: an output file that no longer
 * exists is dropped and the preview then reads the source file. The page clears the lists when it
 * goes.
 */
class ElementBuilder {
    val buildTasks = ArrayList<StickerConfig>()
    val mattingTasks = ArrayList<StickerConfig>()
    val faceTasks = ArrayList<StickerConfig>()

    /** Runs on the IO scheduler and emits the elements on the main thread. */
    fun build(elements: List<StickerConfig>, template: MvTemplate): Observable<List<StickerConfig>> =
        Observable.fromCallable {
            buildTasks.clear()
            mattingTasks.clear()
            faceTasks.clear()
            for (element in elements) {
                // Text elements carry no source file: their picture is the text rendered.
                if (element.sourceFile == null) {
                    if (element.hasTextItem() && element.outputFile == null) {
                        element.outputFile = TextImageRenderer(element.textItem).render().blockingFirst()
                    }
                    continue
                }
                buildTasks.add(element)
                if (element.mattingFlag != 0) {
                    mattingTasks.add(element)
                }
                if (element.faceChangeType != 0) {
                    faceTasks.add(element)
                }
                if (element.outputFile?.exists() == false) {
                    element.outputFile = null
                }
            }
            BuglyLog.i(
                "ElementBuilder",
                "template ${template.id}: ${buildTasks.size} media, ${mattingTasks.size} matting, ${faceTasks.size} face"
            )
            elements
        }
            .subscribeOn(RxSchedulers.IO)
            .observeOn(RxSchedulers.MAIN)
}
