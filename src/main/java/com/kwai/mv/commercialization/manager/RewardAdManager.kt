/*
 * Asks the user to watch a rewarded ad and, once a reward is earned, unlocks a target id.
 * loadRewardAd logs the gate values and then checks three gates: the slot may show ads, the slot
 * is not in blockedIds, and the target is not already marked in the "sp_template_ad_lock" store.
 * If the gates pass, it shows a confirm dialog whose OK button creates a RewardedAd, shows a
 * loading dialog and loads the ad, then shows it on load. A local flag set by onUserEarnedReward
 * decides, on close, whether the caller's listener gets onAdClosed and the unlock is saved.
 * adLoaded is shared object state that the loading dialog's dismiss listener reads.
 */
package com.kwai.mv.commercialization.manager

import android.content.DialogInterface
import android.util.ArrayMap
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import ads.sdk.core.config.listeners.error.AdErrorCode
import adsdk.api.load.AdOptions
import app.AppConfig
import app.AppContext
import base.core.app.ad.R
import app.ad.loader.AdManager
import app.dialog.DialogLifecycleCallback
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.mv.util.Analytics
import app.mv.template.TemplateAdSlot
import app.common.util.showToastRes
import app.storage.KvStorage
import xyz.fenverio.ad.ads.RewardedAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import java.lang.ref.WeakReference

object RewardAdManager {

    /**
     * Reset to false before each load and set to true in onLoaded. While it is false, dismissing
     * the loading dialog destroys the pending ad.
     */
    @JvmField
    var adLoaded: Boolean = false

    /**
     * Slot ids for which isRewardAdEnabled returns false. An empty list lets every slot through.
     */
    @JvmField
    var blockedIds: List<String> = emptyList()

    fun setBlockedIds(ids: List<String>) {
        this.blockedIds = ids
    }

    /**
     * Results reach listener in these ways: onError when the slot cannot show ads or loading
     * fails; onAdClosed when rewards are off for the slot, the target is already unlocked, or a
     * reward was earned and the ad closed. The default targetId skips the unlock check and is
     * never saved, so it prompts on every call.
     */
    fun loadRewardAd(
        activity: FragmentActivity,
        adSlot: TemplateAdSlot,
        targetId: String = "target_unlock_id",
        titleRes: Int = R.string.ad_vip_unlock_guide,
        logParams: ArrayMap<String, Any> = ArrayMap(),
        listener: KwaiAdListener,
    ) {
        val canShowAd = AdManager.canShowAd(adSlot)
        val rewardAdEnable = isRewardAdEnabled(adSlot)
        val hasUnlocked = KvStorage.open("sp_template_ad_lock").getBoolean(targetId, false)
        // The logged values are computed up front, but the gates below call the same checks again
        // instead of reusing them.
        val typeLog = Analytics
        val callParams = ArrayMap<String, Any>()
        callParams["canShowAd"] = canShowAd
        callParams["rewardAdEnable"] = rewardAdEnable
        callParams["hasUnlocked"] = hasUnlocked
        callParams["targetId"] = targetId
        typeLog.log("Click", "AD_REWARD_LOAD_CALLED", callParams)
        if (!AdManager.canShowAd(adSlot)) {
            listener.onError(AdLoadError.NotEnable)
            return
        }
        if (!isRewardAdEnabled(adSlot)) {
            // A blocked slot gets the same callback as a finished ad, so the caller goes on as if
            // the unlock succeeded.
            listener.onAdClosed()
            return
        }
        if (targetId != "target_unlock_id") {
            val hasReward = KvStorage.open("sp_template_ad_lock").getBoolean(targetId, false)
            if (hasReward) {
                listener.onAdClosed()
                return
            }
        }
        val logParams2 = adSlot.buildLogParams(adSlot, logParams, targetId)
        // Captured by the dismiss listener and the ad callbacks. Only onUserEarnedReward sets it,
        // so closing the ad before the reward sends nothing to listener.
        var rewarded = false
        val params = MessageDialog.MessageDialogParams().apply {
            theme = if (AppConfig.isPad) R.layout.dialog_ad else R.layout.dialog_design_alert
            this.titleRes = titleRes
            // Neither back press nor an outside tap closes the dialog, so only its buttons end it.
            cancelable = false
            canceledOnTouchOutside = false
            // Runs on every dismissal and logs a cancel unless a reward has already been earned by
            // then.
            dismissListener = DialogInterface.OnDismissListener {
                if (!rewarded) {
                    Analytics.log("Click", "AD_UNLOCK_WINDOW_CANCEL", logParams2)
                }
            }
            negativeTextRes = R.string.cancel
            negativeListener = null
            positiveTextRes = R.string.ok
            positiveListener = View.OnClickListener {
                val typeLog = Analytics
                typeLog.log("Click", "AD_UNLOCK_WINDOW_OK", logParams2)
                val rewardedAd = RewardedAd(activity, adSlot.id, AdOptions.PreloadLoadParams(false, 1), logParams2)
                val loadingParams = LoadingDialog.LoadingDialogParams()
                loadingParams.cancelable = true
                // Cancelling the loading dialog before onLoaded destroys the pending ad.
                loadingParams.setDismissListener(DialogInterface.OnDismissListener {
                    if (!adLoaded) {
                        rewardedAd.destroy()
                    }
                })
                val loadingDialog = LoadingDialog()
                loadingDialog.params = loadingParams
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Reuses a fragment already tagged "ad loading", so repeated taps do not stack
                    // a second loading dialog.
                    val dialogToShow = activity.supportFragmentManager.findFragmentByTag("ad loading") as? DialogFragment
                        ?: loadingDialog
                    if (dialogToShow.dialog?.isShowing != true && !dialogToShow.isAdded) {
                        dialogToShow.show(activity.supportFragmentManager, "ad loading")
                    }
                    // The dialog is held through a WeakReference, so this callback does not keep
                    // it alive.
                    AppContext.get().registerActivityLifecycleCallbacks(
                        DialogLifecycleCallback(
                            activity,
                            WeakReference(dialogToShow)
                        )
                    )
                }
                // Cleared before every load so that a value left by an earlier ad cannot stop the
                // destroy on cancel.
                adLoaded = false
                rewardedAd.load(object : KwaiAdListener() {
                    override fun onError(error: AdLoadError) {
                        super.onError(error)
                        adLoaded = false
                        // On failure the code dismisses the loader, shows a network toast,
                        // forwards the error and frees the ad, in that order.
                        dismissLoadingDialog(activity, loadingDialog)
                        showToastRes(R.string.network_error_remind)
                        listener.onError(error)
                        rewardedAd.destroy()
                    }

                    override fun onLoaded() {
                        super.onLoaded()
                        adLoaded = true
                        dismissLoadingDialog(activity, loadingDialog)
                        // The ad is shown as soon as it loads, with no second user action.
                        rewardedAd.show(activity, object : KwaiRewardedAdListener {
                            override fun onRewardedAdClosed() {
                                super.onRewardedAdClosed()
                                if (rewarded) {
                                    listener.onAdClosed()
                                    if (targetId != "target_unlock_id") {
                                        // Saved only after a reward and only for a non-default id,
                                        // so the next call for that id returns onAdClosed at once,
                                        // with no dialog.
                                        KvStorage.open("sp_template_ad_lock").edit().putBoolean(targetId, true).apply()
                                    }
                                }
                                // Destroyed on every close, whether or not a reward was earned.
                                rewardedAd.destroy()
                            }

                            override fun onRewardedAdFailedToShow(adErrorCode: AdErrorCode) {
                                super.onRewardedAdFailedToShow(adErrorCode)
                                onError(AdLoadError.NoAd)
                            }

                            @Keep
                            override fun onRewardedAdOpened() {
                                super.onRewardedAdOpened()
                            }

                            override fun onUserEarnedReward(item: RewardItem) {
                                super.onUserEarnedReward(item)
                                rewarded = true
                            }
                        })
                    }
                })
            }
        }
        val messageDialog = MessageDialog()
        messageDialog.params = params
        val dialogToShow = messageDialog
        // With a finishing or destroyed activity the event is still logged, but no dialog appears
        // and listener receives no callback.
        if (activity.isFinishing || activity.isDestroyed) {
            Analytics.log("Click", "AD_UNLOCK_WINDOW", logParams2)
            return
        }
        // Like the loading dialog, an existing fragment tagged "ad entrance" is reused rather than
        // shown twice.
        val entranceDialog = activity.supportFragmentManager.findFragmentByTag("ad entrance") as? DialogFragment
            ?: dialogToShow
        if (entranceDialog.dialog?.isShowing != true && !entranceDialog.isAdded) {
            entranceDialog.show(activity.supportFragmentManager, "ad entrance")
        }
        AppContext.get().registerActivityLifecycleCallbacks(DialogLifecycleCallback(activity, WeakReference(entranceDialog)))
        Analytics.log("Click", "AD_UNLOCK_WINDOW", logParams2)
    }

    /**
     * Prefers the fragment found by tag over the passed instance. dismissAllowingStateLoss lets it
     * close even after the activity's state has been saved.
     */
    fun dismissLoadingDialog(activity: FragmentActivity, loadingDialog: LoadingDialog) {
        if (!activity.isFinishing) {
            val shownDialog = activity.supportFragmentManager.findFragmentByTag("ad loading") as? DialogFragment
                ?: loadingDialog
            if (shownDialog.isAdded) {
                shownDialog.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * For example, blockedIds ["a"] with slot id "a" gives false, while an empty list gives true
     * for any slot.
     */
    fun isRewardAdEnabled(adSlot: TemplateAdSlot): Boolean {
        if (blockedIds.isNotEmpty()) {
            if (blockedIds.contains(adSlot.id)) {
                return false
            }
        }
        return true
    }

}
