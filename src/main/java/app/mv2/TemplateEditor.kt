/*
 * Checks a template and starts its editing flow. launchTemplate builds an EditContext from a
 * source and hands it to launchEditor. launchEditor reports the click, then stops at the first
 * failed check: a version too new shows an update dialog, an offline template shows a toast, and a
 * context without a FragmentActivity does nothing. Templates that pass ask for storage permission,
 * after a reward ad for badge 8. Once permission is granted, MvRouterStarter opens the editor.
 */
package app.mv2

import android.Manifest
import android.content.Context
import android.util.ArrayMap
import app.common.util.AppUtils
import app.dialog.DialogShower
import app.dialog.MessageDialog
import app.ad.loader.AdManager
import app.obtarex.MvConfig
import app.model.MvTemplate
import app.model.VideoModel
import app.mv.template.TemplateAdSlot
import app.res3.StringRes
import app.util.PermissionHelper
import app.watermark.report.EventReporter
import com.kwai.mv.commercialization.manager.RewardAdManager
import com.kwai.mv.export.log.EditContext
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import xyz.fenverio.ad.common.listeners.KwaiAdListener

object TemplateEditor {

  fun launchTemplate(
    context: Context,
    template: MvTemplate,
    source: String,
    adSlot: TemplateAdSlot = TemplateAdSlot.REWARD_HOME_START_MAKING,
    map: ArrayMap<String, Any> = ArrayMap(),
    videoModel: VideoModel? = null
  ) {

    val ctx = EditContext()
    ctx.setSource(source)

    // Extra info is set only for the UseTheSame source with a video model; any other source leaves
    // it unset.
    if (source == "UseTheSame" && videoModel != null) {
      ctx.setExtraInfo(JSONObject().apply {
        put("feedId", videoModel.feedId)
        put("videoId", videoModel.videoId)
        put("templateId", videoModel.templateId)
        put("llsid", videoModel.llsId)
        // JSONObject.put with a null value removes the key, so a missing user or id leaves
        // authorId out instead of storing null.
        put("authorId", videoModel.user?.id)
        put("isSlideEnter", false)
      }.toString())
    }

    launchEditor(context, template, ctx, null, adSlot, map)
  }

  fun launchEditor(
    context: Context,
    template: MvTemplate,
    editContext: EditContext,
    paths: List<String>? = null,
    adSlot: TemplateAdSlot = TemplateAdSlot.REWARD_HOME_START_MAKING,
    map: ArrayMap<String, Any> = ArrayMap()
  ) {
    // Reported before any check, so launches that are refused below are still counted.
    EventReporter.reportEvent(template, editContext, "ClickTemplate")

    val maxTemplates = MvConfig.maxTemplates
    val minSdkVersion = template.minSdkVersion
    // Refused when minSdkVersion exceeds MvConfig.maxTemplates: maxTemplates 5 with minSdkVersion
    // 6 shows the dialog, while 6 with 6 goes on.
    if (maxTemplates < minSdkVersion) {
      val messageDialog = MessageDialog().apply {
        params = MessageDialog.MessageDialogParams().apply {
          titleRes = StringRes.update_dialog_not_support
          negativeTextRes = StringRes.cancel
          setNegativeListener(null)
          positiveTextRes = StringRes.update
          // The positive button opens the market through DialogClickListener; the negative button
          // has no listener and only closes.
          setPositiveListener(DialogClickListener)
        }
      }
      DialogShower.showDialog(context, messageDialog, "TemplateVersionUpgradeDialog")

      return
    }

    if (template.isOffline()) {
      AppUtils.showToastRes(StringRes.template_offline)
      return
    }

    // A context that does not resolve to a FragmentActivity ends the launch silently.
    val activity = AppUtils.getActivity(context) as? FragmentActivity ?: return

    // Needs both badge 8 and an enabled slot; otherwise the permission request starts at once.
    if (template.badge == 8 && AdManager.isSlotEnabled(adSlot)) {
      RewardAdManager.loadRewardAd(activity, adSlot, template.getTemplateId().toString(), StringRes.ad_vip_unlock_guide, map, object : KwaiAdListener() {
        // This listener continues the flow only from onAdClosed.
        override fun onAdClosed() {
          val permissions = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          PermissionHelper.request(activity, permissions)
            .filter(GrantedPredicate)
            .subscribe(MvRouterStarter(activity, template, editContext, paths))
        }
      })

    } else {
      val permissions = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
      // GrantedPredicate drops false results, so a denied permission ends the flow without opening
      // the editor.
      PermissionHelper.request(activity, permissions)
        .filter(GrantedPredicate)
        .subscribe(MvRouterStarter(activity, template, editContext, paths))
    }
  }
}
