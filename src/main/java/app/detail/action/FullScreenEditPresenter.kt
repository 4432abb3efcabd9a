/*
 * Manages the full-screen description editor on the detail page. It is registered with the default
 * EventBus from onCreate until onDestroy. bind gives the editor the activity, a
 * DescriptionDoneListener for the model and an empty callback, and opens it for an editable item
 * with a video id other than -1. A VideoListShowEvent with show set reopens the editor, and an
 * IdNamePair whose id matches the bound video id dismisses it.
 */
package app.detail.action

import android.text.TextUtils
import app.common.ResourceIds
import app.common.StringIds
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.edit.model.IdNamePair
import app.detail.event.VideoListShowEvent
import app.feed.FeedItemModel
import app.view.BasePresenter
import com.kwai.mv.videodetail.widget.FullScreenEditLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullScreenEditPresenter() : BasePresenter<FeedItemModel, DetailContext>() {

    private val fullScreenEditLayout: FullScreenEditLayout by AppUtils.lazyView(this, ResourceIds.video_full_edit_layout)

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun bind(model: FeedItemModel, args: DetailContext) {
        fullScreenEditLayout.setActivity(args.activity)
        fullScreenEditLayout.setOnDoneClickListener(DescriptionDoneListener(model))
        fullScreenEditLayout.setCallback(NoOpCallback)
        if (model.videoModel!!.videoId != -1L) {
            if (model.isEditable) {
                showDescriptionEditor()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoListShowEvent) {
        if (event.show) {
            showDescriptionEditor()
        }
    }

    fun showDescriptionEditor() {
        model!!.videoModel!!.let {
            fullScreenEditLayout.maxLength = 500
            fullScreenEditLayout.editText.setText(it.desc)
            // The cursor goes to the end of the text: a description "abc" gives selection 3, and
            // an empty or null one gives 0.
            val selectEnd = if (TextUtils.isEmpty(it.desc)) 0 else it.desc?.length
            fullScreenEditLayout.editText.setSelection(selectEnd!!)
            fullScreenEditLayout.editText.setHint(StringIds.video_title_default)
            // Focus is requested 300 ms later, posted through the layout's own message queue.
            fullScreenEditLayout.postDelayed(object : Runnable {
                override fun run() {
                    fullScreenEditLayout.requestEditFocus()
                }
            }, 300)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IdNamePair) {
        if (event.id == model?.videoModel!!.videoId) {
            fullScreenEditLayout.dismiss()
        }
    }
}
