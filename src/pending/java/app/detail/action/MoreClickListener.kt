/*
 * On click, reports a "VideoPreviewMore" click and then calls hideMore on the owning
 * ActionPresenter.
 */
package app.detail.action

import android.view.View

class MoreClickListener(val owner: ActionPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        with(owner) {
            reportClick("VideoPreviewMore")
            hideMore()
        }
    }
}
