/*
 * Sets the upload progress bar back to zero when run.
 */
package app.mv.export.result

import com.kwai.mv.servermv.presenter.ServerMvPhotoUploadPresenter

internal class ResetProgressRunnable(
    private val presenter: ServerMvPhotoUploadPresenter
) : Runnable {
    override fun run() {
        // Does nothing once the caller context is gone, the activity is finishing or the presenter
        // is destroyed.
        if (presenter.callerContext == null || presenter.callerContext!!.activity.isFinishing || presenter.isDestroyed()) {
            return
        }
        presenter.mProgressBar.progress = 0
    }
}
