/*
 * Shows an IM button on videos by other users and, on click, opens a conversation with the video's
 * author after a login check. ImClickListener calls startImChat, which needs a bound model and a
 * non-null caller context.
 */
package app.detail.action

import android.view.View
import android.widget.ImageView
import app.R
import app.account.AccountManager as Account
import app.common.util.lazyView
import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.util.SettingsStore
import app.download.stat.VideoStatHelper
import app.im.MessageService
import app.im.MessageServiceImpl
import app.login.LoginHelper
import app.login.sdk.api.LoginCallback
import app.service.ServiceLocator
import app.view.BasePresenter

class ImPresenter : BasePresenter<FeedItemModel, DetailContext>() {

    private val imView by lazyView<ImageView>(R.id.im_view)

    override fun onBind(model: FeedItemModel, detailCtx: DetailContext) {
        imView.visibility = View.VISIBLE
        val video = model.mVideoModel!!
        if (video.user.id == SettingsStore.getUserId()) {
            // INVISIBLE rather than GONE keeps the button's space in the layout; no listener is
            // set for the user's own videos.
            imView.visibility = View.INVISIBLE
        } else {
            imView.visibility = View.VISIBLE
            imView.setOnClickListener(ImClickListener(this))
        }
    }

    fun startImChat() {
        val account = Account.getInstance()
        // Only onSuccess acts: it opens the conversation and then logs the click, while cancel,
        // error and start do nothing.
        LoginHelper.checkLogin(account, callerContext!!.activity, "video im", object : LoginCallback {
            override fun onSuccess() {
                val messageService = ServiceLocator.get(MessageService::class.java) as MessageServiceImpl
                val intent = messageService.createConversationIntent(context, model!!.mVideoModel!!.user)
                context.startActivity(intent)
                VideoStatHelper.logImClick(model!!.mVideoModel!!)
            }

            override fun onCancel(error: String?) {}

            override fun onError(e: Throwable) {}

            override fun onStart() {}
        })
    }
}
