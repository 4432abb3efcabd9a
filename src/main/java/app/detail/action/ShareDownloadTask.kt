/*
 * Task that, when run, hides the given presenter's tips.
 */
package app.detail.action

import app.BaseTask

class ShareDownloadTask(private val presenter: UseSameMvTipsPresenter) : BaseTask() {

    override fun run() {
        presenter.hideTips()
    }
}
