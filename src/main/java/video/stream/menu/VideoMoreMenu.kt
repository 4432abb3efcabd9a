/*
 * Builds and shows the bottom more-menu of a video detail item and carries out several of its
 * actions. The cell registers on the default EventBus in bind and unregisters in release, where it
 * also cancels any download. A HideEvent opens the menu when canShowGuide allows it, and each row
 * carries a MenuClickListener with a TYPE_ code and this cell. The public methods open a
 * conversation after login, open the report screen, and confirm deletion through a dialog kept
 * under one fragment tag.
 */
package video.stream.menu

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.AppConfig
import app.AppContext
import app.R
import app.account.AccountManager as Account
import app.login.sdk.api.LoginCallback
import app.dialog.DialogLifecycleCallback
import app.dialog.MessageDialog
import app.dialog.MessageDialog.MessageDialogParams
import app.event.VideoDeleteEvent
import app.rate.manager.RateManager
import app.im.MessageService
import app.im.MessageServiceImpl
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.model.VideoModel
import app.mv.page.ActionType
import app.net.api.ApiClient
import app.net.error.ErrorConsumer
import app.net.model.ActionResponse
import app.net.retrofit.RxSchedulers
import app.report.ReportLauncher
import app.util.ResourceUtils
import app.util.SettingsStore
import app.download.VideoDownloadHelper
import app.download.stat.VideoStatHelper
import com.kwai.mv.widget.BottomMenuDialog
import common.auth.login
import app.service.ServiceLocator
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MenuClickListener
import app.video.main.ads.slide.event.HideEvent
import app.detail.player.DetailPlayer
import app.feed.detail.base.BaseDetailCell
import java.lang.ref.WeakReference

/**
 * 视频详情页的更多菜单
 *
 * <pre>
 * 1. owner（发布视频的用户）:
 *      -> public / private
 *      -> delete
 * 2. guest:
 *      -> message
 *      -> save
 *      -> report
</pre> *
 */
class VideoMoreMenu : BaseDetailCell() {
    /**
     * Recreated on each HideEvent; lateinit, so it must not be read before the first event.
     */
    private lateinit var bottomMenuDialog: BottomMenuDialog
    /**
     * Not assigned in this class; release cancels its download and DownloadCallback saves through
     * it.
     */
    var downloader: VideoDownloadHelper? = null

    override fun bind(model: VideoModel, callerContext: ItemViewHolder.HolderContext) {
        // bind runs for each model, so the check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun release() {
        EventBus.getDefault().unregister(this)
        if (downloader != null) {
            downloader!!.cancelDownload()
        }
    }

    /**
     * Each event builds a fresh dialog, so the rows reflect the current model and style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideEvent) {
        if (!canShowGuide) {
            return
        }
        trackEvent("VideoPreviewMore")
        val items: MutableList<BottomMenuDialog.Item> = ArrayList()

        // All six items are built with icons chosen by style, but only those for this viewer are
        // added.
        val isUseNewStyle = AppConfig.useNewStyle
        bottomMenuDialog = BottomMenuDialog(activity)
        val messageItem = BottomMenuDialog.Item(
            if (isUseNewStyle) R.drawable.ic_more_message_normal else R.drawable.mv_btn_message_nor,
            R.string.message, MenuClickListener(TYPE_MESSAGE, this)
        )
        val reportItem = BottomMenuDialog.Item(
            if (isUseNewStyle) R.drawable.ic_report_normal else R.drawable.mv_btn_report_nor,
            R.string.report, MenuClickListener(TYPE_REPORT, this)
        )
        val deleteItem = BottomMenuDialog.Item(
            if (isUseNewStyle) R.drawable.ic_delete_video_detail_normal else R.drawable.mv_btn_delete_nor,
            R.string.delete, MenuClickListener(TYPE_DELETE, this)
        )
        val privateItem = BottomMenuDialog.Item(
            if (isUseNewStyle) R.drawable.ic_private_normal else R.drawable.mv_btn_private_nor,
            R.string.private_tab, MenuClickListener(TYPE_PRIVATE, this)
        )
        val publicItem = BottomMenuDialog.Item(
            if (isUseNewStyle) R.drawable.ic_public_video_write_normal else R.drawable.ic_public_video_normal,
            R.string.public_tab,
            MenuClickListener(TYPE_PUBLIC, this)
        )
        val downloadItem = BottomMenuDialog.Item(
            if (isUseNewStyle) R.drawable.ic_download_normal else R.drawable.mv_btn_save_nor,
            R.string.save,
            MenuClickListener(TYPE_DOWNLOAD, this)
        )
        if (isOwnerOfModel) {
            // 自己的视频
            val video = model!!
            // For example, videoId 42 with status 0 adds publicItem, while videoId -1 adds
            // privateItem whatever the status.
            if (video.videoId != -1L && video.status == 0) {
                items.add(publicItem)
            } else {
                items.add(privateItem)
            }
            items.add(deleteItem)
        } else {
            // other's video
            items.add(messageItem)
            items.add(downloadItem)
            items.add(reportItem)
        }
        // Owners get two rows and others three, in the order added.
        bottomMenuDialog.setItems(items)
        bottomMenuDialog.show()
    }

    fun openMessage() {
        // The rate trigger is posted before login, so it is sent even if login is cancelled.
        RateManager.postTrigger(ActionType.IM)
        // The conversation opens only in onSuccess; cancel, error and start do nothing.
        login(Account.getInstance(), activity, "video im", object : LoginCallback {
            override fun onSuccess() {
                val messageService = ServiceLocator.get(MessageService::class.java) as MessageServiceImpl
                // model is read when login completes, so the cell must still be bound at that
                // time.
                val intent = messageService.createConversationIntent(context, model!!.user)
                context.startActivity(intent)
                VideoStatHelper.reportImOpen(model!!)
            }

            override fun onCancel(error: String?) {}

            override fun onError(error: Throwable) {}

            override fun onStart() {}
        })
    }

    fun openReport() {
        // Only the video and feed ids are copied into a fresh VideoModel for the report screen.
        val video = VideoModel()
        video.videoId = model!!.videoId
        video.feedId = model!!.feedId
        ReportLauncher.INSTANCE.launch(activity, video)
    }

    fun trackEvent(event: String) {
        // Requires a bound model, or the assertion throws.
        DetailPlayer.report(event, model!!, !isCallerCurrent)
    }

    @SuppressLint("CheckResult")
    fun showDeleteDialog() {
        val messageDialogParams = MessageDialogParams()
        messageDialogParams.title = ResourceUtils.helper.getString(R.string.delete_video_remind)
        messageDialogParams.negativeText = ResourceUtils.helper.getString(R.string.cancel)
        // The negative button gets no listener of its own.
        messageDialogParams.setNegativeListener(null)
        messageDialogParams.positiveText = ResourceUtils.helper.getString(R.string.delete)
        messageDialogParams.setPositiveListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The delete request sends the video id with the stored user id. The reply is
                // handled on the main thread, and errors go to ErrorConsumer.
                ApiClient.getService().deleteVideo(model!!.videoId, SettingsStore.getUserId())
                    .observeOn(RxSchedulers.MAIN)
                    .subscribe(object : Consumer<ActionResponse?> {
                        @Throws(Exception::class)
                        override fun accept(actionResponse: ActionResponse?) {
                            // Only while the cell still has a caller context and a model does it
                            // post VideoDeleteEvent and close the activity.
                            if (callerContext != null && model != null) {
                                EventBus.getDefault().post(VideoDeleteEvent(model!!.videoId))
                                activity.finish()
                            }
                        }
                    }, ErrorConsumer())
                // The delete is tracked at tap time, before the server replies.
                trackEvent("VideoPreviewDelete")
            }
        })
        // 保证 Dialog 全局唯一性
        val dialog = MessageDialog()
        dialog.params = messageDialogParams
        // The cast requires the host to be a FragmentActivity.
        val hostActivity = activity as FragmentActivity
        // Nothing is shown or registered on a finishing or destroyed activity.
        if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
            val oldDialog =
                hostActivity.supportFragmentManager.findFragmentByTag("VideoDetailMoreDialog")
            var targetDialog: DialogFragment = dialog
            // If a fragment under the tag already exists it is used instead, and the params just
            // built are dropped.
            if (oldDialog is DialogFragment) {
                targetDialog = oldDialog
            }
            val dialogInstance = targetDialog.dialog
            // show is called only when the chosen dialog is neither showing nor already added.
            if ((dialogInstance == null || !dialogInstance.isShowing) && !targetDialog.isAdded) {
                targetDialog.show(hostActivity.supportFragmentManager, "VideoDetailMoreDialog")
            }
            // Through the weak reference, the callback does not itself keep the dialog reachable.
            // Each call registers one more callback.
            val targetDialogRef = WeakReference(targetDialog)
            AppContext.getApplication().registerActivityLifecycleCallbacks(
                DialogLifecycleCallback(
                    hostActivity,
                    targetDialogRef
                )
            )
        }
    }

    companion object {
        /**
         * Action codes passed to MenuClickListener; each row kind has its own value.
         */
        private const val TYPE_MESSAGE = 0
        private const val TYPE_DELETE = 1
        private const val TYPE_PRIVATE = 2
        private const val TYPE_PUBLIC = 3
        private const val TYPE_REPORT = 4
        private const val TYPE_DOWNLOAD = 5
    }
}
