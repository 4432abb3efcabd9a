/*
 * Receives the exported file and hands it, with the activity, to
 * VideoCropPresenter.setResultAndFinish, which returns the file's path as an OK result and
 * finishes the activity.
 */
package e.a.a.c.q1.h.crop

import com.kwai.mv.edit.video.crop.VideoCropActivity
import io.reactivex.functions.Consumer
import java.io.File

class ExportSuccessConsumer(
    private val presenter: VideoCropPresenter,
    private val activity: VideoCropActivity
) : Consumer<File> {
    override fun accept(outputFile: File) {
        presenter.setResultAndFinish(activity, outputFile)
    }
}
