package app.album.tabs

import android.app.Activity
import android.content.Intent
import android.view.View
import com.kwai.mv.R
import app.common.util.AppUtils
import app.mv2.BrileDexLauncher
import app.view.BasePresenter

/**
 * The next button. Opened to change media (with media infos), the picked paths go back to the
 * caller under key_output_paths; opened for a template, the editor starts with them.
 */
class NextStepPresenter : BasePresenter<AlbumPresenterFactory, PresenterContext>() {
    private val nextView by AppUtils.lazyView<View>(this, R.id.next_view)

    override fun onBind(factory: AlbumPresenterFactory, context: PresenterContext) {
        nextView.setOnClickListener { goNext(context) }
    }

    private fun goNext(context: PresenterContext) {
        val tracker = context.dirProvider
        if (tracker.countNonEmpty() == 0) {
            AppUtils.showToast(R.string.album_select_media_first)
            return
        }
        val paths = ArrayList(tracker.itemsView.map { it.path })
        val activity = context.activity
        val template = context.mediaSource
        val editContext = context.editContext
        if (activity.intent.hasExtra("key_media_infos") || template == null || editContext == null) {
            activity.setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("key_output_paths", paths))
        } else {
            BrileDexLauncher.launch(activity, template, editContext, paths)
        }
        activity.finish()
    }
}
