/*
 * Attaches click handlers to a title bar's back, more and share buttons; the back button acts
 * through the caller's TitleBarModel.
 */
package app.titlebar

import android.view.View
import app.common.ResourceIds
import app.common.util.AppUtils
import app.videostream.model.TitleBarModel
import app.view.BasePresenter
import unnamed.ActionClickListener

class TitleBarHolder : BasePresenter<Any, Any>() {

    private val mBackView: View by AppUtils.lazyView(this, ResourceIds.back_btn)
    private val mMoreView: View by AppUtils.lazyView(this, ResourceIds.more_btn)
    private val mShareView: View by AppUtils.lazyView(this, ResourceIds.share_btn)

    override fun bind(item: Any?, callerContext: Any?) {
        // The caller context must be a TitleBarModel, or this cast throws on every bind, even when
        // the listeners are skipped.
        val titleBarModel = callerContext as TitleBarModel
        if (!isBound) {
            mBackView.setOnClickListener(BackClickListener(titleBarModel))
            mMoreView.setOnClickListener(ActionClickListener.FIRST_ACTION)
            mShareView.setOnClickListener(ActionClickListener.SECOND_ACTION)
        }
    }
}
