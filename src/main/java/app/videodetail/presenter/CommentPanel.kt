/*
 * Drives a detail cell's comment bar, where the edit icon, hint, comment button and three emoji
 * shortcuts all open one CommentDialog. That dialog is built lazily and reused until the next bind
 * clears it. The shown count comes from the model on bind and is refreshed by CommentCountEvent on
 * the main thread while the cell is registered with EventBus, from onAttach to onDetach.
 * openCommentDialog shows the dialog first. It then either starts a delayed login that reopens it
 * on success, or after 100 ms opens a SendCommentDialog inside the dialog's list fragment with any
 * preset text.
 */
package app.videodetail.presenter

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiAppCompatTextView
import app.BaseActivity
import app.account.AccountManager as Account
import app.common.ResourceIds
import app.common.util.AppUtils
import app.dialog.DialogShower
import app.event.CommentCountEvent
import app.feed.detail.base.BaseDetailCell
import app.login.sdk.api.LoginCallback
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import app.util.FormatUtils
import app.util2.MainThread
import app.videodetail.comment.CommentDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import video.detail.comment.SendCommentDialog

class CommentPanel : BaseDetailCell() {
    private val mIvCommentEditIcon: ImageView by AppUtils.bindView(this, ResourceIds.iv_comment_edit_icon)
    private val mTvCommentHint: TextView by AppUtils.bindView(this, ResourceIds.tv_comment_hint)
    private val mTvEmoji1: EmojiAppCompatTextView by AppUtils.bindView(this, ResourceIds.tv_emoji_1)
    private val mTvEmoji2: EmojiAppCompatTextView by AppUtils.bindView(this, ResourceIds.tv_emoji_2)
    private val mTvEmoji3: EmojiAppCompatTextView by AppUtils.bindView(this, ResourceIds.tv_emoji_3)
    private val mCommentButton: ImageView by AppUtils.bindView(this, ResourceIds.comment_btn)
    private val mCommentTv: TextView by AppUtils.bindView(this, ResourceIds.comment_btn_tv)
    private var animator: ValueAnimator? = null
    /**
     * Cached dialog, set to null on each bind so a new model gets a fresh one from
     * openCommentDialog.
     */
    private var commentDialog: CommentDialog? = null

    override fun bind(m: VideoModel, holderContext: HolderContext) {
        commentDialog = null
        // Each listener's id picks a call in CommentClickListener: 0 and 1 open with keyboard and
        // login, 2 opens with neither, and 3 to 5 prefill the matching emoji.
        mIvCommentEditIcon.setOnClickListener(CommentClickListener(0))
        mTvCommentHint.setOnClickListener(CommentClickListener(1))
        mCommentButton.visibility = View.VISIBLE
        mCommentTv.visibility = View.VISIBLE
        mCommentButton.setOnClickListener(CommentClickListener(2))
        setCommentCount(m.stat.commentCount.toLong())

        // Needs at least three entries in SendCommentDialog.emojis, or indexing throws.
        mTvEmoji1.text = SendCommentDialog.emojis[0]
        mTvEmoji2.text = SendCommentDialog.emojis[1]
        mTvEmoji3.text = SendCommentDialog.emojis[2]

        mTvEmoji1.setOnClickListener(CommentClickListener(3))
        mTvEmoji2.setOnClickListener(CommentClickListener(4))
        mTvEmoji3.setOnClickListener(CommentClickListener(5))

        // The dialog opens by itself only when the stream is not blocked, its caller is current and
        // the guide banner is looping.
        if (!isBlocked && isCallerCurrent) {
            val bannerController = guideController
            if (bannerController?.isLooping == true) {
                // Conditions are checked again when the delayed runnable fires, since the cell can
                // be detached or the guide state can change within the 300 ms.
                val r = Runnable {
                    if (!isDetached && canShowGuide) {
                        openCommentDialog("")
                    }
                }
                MainThread.handler.postDelayed(r, 300)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentCountEvent) {
        val videoModel = model
        videoModel?.run {
            // Counts for other videos are ignored, and nothing happens when no model is bound.
            if (videoId == event.videoId) {
                setCommentCount(event.count)
            }
        }
    }

    override fun onAttach() {
        // Registration lasts until onDetach; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        animator?.cancel()
        commentDialog?.dismiss()
    }

    private fun setCommentCount(count: Long) {
        mCommentTv.text = FormatUtils.formatCount(count)
        mCommentTv.visibility = View.VISIBLE
    }

    fun openCommentDialog(inputText: String?, isUseKeyboard: Boolean = true, isNeedLogin: Boolean = true) {
        val activity = hostActivity
        val baseActivity = activity as BaseActivity
        // The cast requires the host activity to be a BaseActivity.
        if (!baseActivity.isFinishing && !isDetached) {
            if (commentDialog == null) {
                val videoModel = model!!
                val hostName = detailCallerContext!!.detail
                val userId = videoModel.user.id
                val videoId = videoModel.videoId
                val m = model!!
                // The count falls back to 0 when the model has no stat object.
                val count = if (m.stat == null) 0 else model!!.stat.commentCount
                commentDialog = CommentDialog.create(videoModel, hostName, userId, videoId, count)
            }
            val commentDialog = this.commentDialog!!
            // An already shown dialog returns here, so the login and send box steps are skipped as
            // well.
            if (commentDialog.isAdded) {
                return
            }
            val ctx = hostActivity
            DialogShower.showDialog(ctx, commentDialog, "comment_dialog")
            val account = Account.getInstance()
            // Login starts 200 ms after the dialog is shown, and the return skips the send box;
            // LoginRunnable calls openCommentDialog again after a successful login.
            if (!account.isLoggedIn && isNeedLogin) {
                MainThread.handler.postDelayed(LoginRunnable(inputText, isUseKeyboard), 200)
                return
            }
            if (isUseKeyboard) {
                // After 100 ms the send box opens inside the list fragment. If the fragment or its
                // view model is missing, nothing happens.
                val r = Runnable {
                    val dialog = this.commentDialog!!
                    val text = inputText
                    val commentListFragment = dialog.commentListFragment
                    val commentModel = commentListFragment?.viewModel
                    if (commentListFragment != null && commentModel != null) {
                        // Video id, target user id and view model come from the list fragment's
                        // view model; the text passed to openCommentDialog becomes the initial
                        // input.
                        val sendCommentDialog = SendCommentDialog()
                        sendCommentDialog.setVideoId(commentModel.videoId)
                        sendCommentDialog.setTargetUserId(commentModel.targetUserId)
                        sendCommentDialog.setViewModel(commentModel)
                        sendCommentDialog.initialText = text
                        sendCommentDialog.show(commentListFragment.childFragmentManager, "sendComment")
                    }
                }
                MainThread.handler.postDelayed(r, 100)
            }
        }
    }

    /**
     * Ids outside 0 to 5 match no branch and do nothing.
     */
    private inner class CommentClickListener(var id: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            when (id) {
                0 -> openCommentDialog(null)
                1 -> openCommentDialog(null)
                2 -> openCommentDialog(null, false, false)
                3 -> openCommentDialog(mTvEmoji1.text.toString())
                4 -> openCommentDialog(mTvEmoji2.text.toString())
                5 -> openCommentDialog(mTvEmoji3.text.toString())
            }
        }
    }

    // Asks the user to log in, then opens the comment panel again on success.
    private inner class LoginRunnable(private val mInputText: String?, private val mUseKeyboard: Boolean) : Runnable {

        override fun run() {
            val activity = hostActivity
            val loginCallback = LoginCallbackImpl()
            Account.getInstance().login(activity, "sendComment", loginCallback)
        }

        private inner class LoginCallbackImpl : LoginCallback {

            /**
             * Uses the saved text and keyboard flag, with isNeedLogin left at its default of true.
             */
            override fun onSuccess() {
                openCommentDialog(mInputText, mUseKeyboard)
            }

            /**
             * Cancel, error and start do nothing, so the comment dialog already shown stays as it
             * is.
             */
            override fun onCancel(text: String?) {}

            override fun onError(t: Throwable) {}

            override fun onStart() {}
        }
    }
}
