/*
 * Sets up the bottom-left button of the detail cell and handles its clicks. When the video's user
 * id matches SettingsStore's, the button shows feature_me, gets an icon if AppConfig allows it,
 * and opens the feature-me flow on click. Otherwise it shows use_same_mv with no icon and no
 * handler. A click needs a logged-in account, starting login if there is none, and then opens
 * FeatureMeDialog for the videoId. The applied flag is reset on each bind, and once a description
 * has been submitted it turns later clicks into a toast.
 */
package app.videodetail.presenter

import android.view.View
import android.widget.TextView
import app.AppConfig
import app.account.AccountManager
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.login.sdk.api.LoginCallback
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.util.ResourceUtils
import app.util.SettingsStore
import app.videodetail.R
import app.detail.player.DetailPlayer
import com.kwai.mv.dialog.FeatureMeDialog

class FeatureMePresenter : BaseDetailCell() {
    private val mFeatureMeView: TextView by AppUtils.lazyView(this, R.id.left_bottom_btn)
    private var applied: Boolean = false;

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        applied = false
        if (videoModel.user.id == SettingsStore.getUserId()) {
            mFeatureMeView.setText(R.string.feature_me)
            if (AppConfig.showFeatureMeIcon) {
                val drawable = ResourceUtils.getDrawable(R.drawable.icon_feature_black)
                // Compound drawables draw at their bounds, so a 12dp square is set before the
                // drawable is attached.
                val size: Int = AppUtils.dpToPx(12f)
                drawable.setBounds(0, 0, size, size)
                mFeatureMeView.setCompoundDrawablesRelative(drawable, null, null, null)
            }
            mFeatureMeView.setOnClickListener(FeatureMeClickListener(this))
        } else {
            mFeatureMeView.setText(R.string.use_same_mv)
            // The icon and listener are cleared because the same view may have shown an own-video
            // setup in an earlier bind.
            mFeatureMeView.setCompoundDrawablesRelative(null, null, null, null)
            mFeatureMeView.setOnClickListener(null)
        }
    }

    override fun onCreate() {
        mFeatureMeView.visibility = View.VISIBLE
    }

    fun onFeatureMeClick() {
        // A videoId of -1 makes the click do nothing.
        if (model!!.videoId == -1L) {
            return
        }
        val accountManager: AccountManager = AccountManager.getInstance()
        if (accountManager.isLoggedIn) {
            if (applied) {
                AppUtils.showToastRes(R.string.received_application)
            } else {
                FeatureMeDialog(activity)
                        .setFeatureId(model!!.videoId)
                        .setListener(object : FeatureMeDialog.OnDescriptionSubmitListener {
                            override fun onDescriptionSubmitted() {
                                // The flag is set first, so any later click in this binding shows
                                // the toast instead of a new dialog.
                                applied = true
                                markApplied()
                                DetailPlayer.report("VideoPreviewFeatureMe", model!!, !isCallerCurrent)
                            }
                        })
                        .show()
            }
        } else {
            AccountManager.getInstance().login(activity, "VideoDetail", object : LoginCallback {
                override fun onStart() {}
                override fun onCancel(s: String) {}
                override fun onError(throwable: Throwable) {}
                override fun onSuccess() {
                    // Reruns the whole click now that login is done; cancel and error leave things
                    // as they are.
                    onFeatureMeClick()
                }
            })
        }
    }

    fun markApplied() {
        AppUtils.showToastRes(R.string.received_application)
    }
}
