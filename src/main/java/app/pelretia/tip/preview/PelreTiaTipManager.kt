/*
 * Holds one preview model and shows it as a tip view at the top of the current activity's content
 * area. showTipWithMode stores the model and mode, then adds the view. FIXED mode persists the
 * active flag and the model JSON so that initialize can restore the tip after a restart; UNFIXED
 * mode hides it after five seconds. Lifecycle callbacks remove and re-add the view on each resumed
 * activity, so the tip follows page changes. hideTip clears the view, the in-memory flag and both
 * persisted values.
 */
package app.pelretia.tip.preview

import android.app.Activity
import android.app.Application
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.common.util.AppUtils
import app.net.retrofit.RxSchedulers
import app.BaseActivity as TipPageHost
import com.kwai.mv.R.id as PelreTiaIds
import com.kwai.mv.R.layout as PelreTiaLayouts
import app.pelretia.prefs.ShareGuidePrefs
import app.util2.MainThread
import com.bumptech.glide.Glide
import com.kwai.mv.servermv.model.bean.ServerMvPreviewModel
import io.reactivex.Observable

// 在当前页面顶部显示服务端 MV 生成提示
object PelreTiaTipManager {
  var previewModel: ServerMvPreviewModel = ServerMvPreviewModel(
      null,
      null,
      null
  )
  /**
   * Chooses in showTip whether the tip auto-hides or is persisted; it keeps its last value until
   * showTipWithMode changes it.
   */
  private var displayMode = TipDisplayMode.UNFIXED
  /**
   * In-memory gate for showTip; it is restored from prefs in initialize and cleared by hideTip.
   */
  private var tipShown = false

  /**
   * True only when task, editContext and a non-empty sourceText are all present, which the preview
   * screen and model saving depend on.
   */
  fun canShowTip() = previewModel.task != null && previewModel.editContext != null &&
      !previewModel.sourceText.isNullOrEmpty()

  fun initialize(application: Application) {
    application.registerActivityLifecycleCallbacks(TipActivityLifecycleCallbacks())
    tipShown = ShareGuidePrefs.isTipActive()
    // The prefs read and JSON parsing run on the io scheduler, and the model is assigned and shown
    // on the main thread; if the stored JSON is empty, nothing is emitted.
    if (tipShown) {
      Observable.create(CachedPreviewEmitter)
          .map(PreviewModelParser)
          .subscribeOn(RxSchedulers.ioScheduler)
          .observeOn(RxSchedulers.mainScheduler)
          .subscribe(PreviewModelConsumer)
    }
  }

  fun showTipWithMode(activity: Activity, mode: TipDisplayMode, model: ServerMvPreviewModel) {
    displayMode = mode
    previewModel = model
    tipShown = true
    showTip(activity)
  }

  fun hideTipIfTask(activity: Activity, llsId: Long?) {
    // A null llsId also matches when no task is set or when the task's llsId is null, so the tip
    // is hidden in those cases too.
    if (llsId == previewModel.task?.llsId) {
      hideTip(activity)
    }
  }

  fun hideTip(activity: Activity) {
    removeTipView(activity)
    tipShown = false
    ShareGuidePrefs.setTipActive(false)
    ShareGuidePrefs.setPreviewJson("")
  }

  fun removeTipView(activity: Activity?) {
    val window = activity?.window
    window?.let { win ->
      val rootView = win.decorView?.findViewById<FrameLayout>(android.R.id.content)
      val previewTip = rootView?.findViewById<View>(PelreTiaIds.mv_server_mv_notification_layout)
      if (rootView != null && previewTip != null) {
        // Removing a child during a layout pass is deferred by posting a runnable that repeats
        // this lookup later.
        if (rootView.isInLayout) {
          rootView.post(TipRemoveRunnable(activity))
        } else {
          rootView.removeView(previewTip)
        }
      }
    }
  }

  fun showTip(activity: Activity) {
    // Each guard leaves the page untouched: the tip must be active, and the activity must be a
    // TipPageHost with isTipEnabled set.
    if (!tipShown) {
      return
    }
    if (activity !is TipPageHost) {
      return
    }
    if (!activity.isTipEnabled) {
      return
    }

    val window = activity.window
    val rootView =
      window.decorView.findViewById<FrameLayout>(android.R.id.content)
    val previewTip = AppUtils.inflateLayout(activity, PelreTiaLayouts.layout_pelretia_notification)
    // This fixed id is what removeTipView searches for to find and remove the tip.
    previewTip.id = PelreTiaIds.mv_server_mv_notification_layout
    val layoutParams =
      FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      )
    layoutParams.gravity = Gravity.TOP
    previewTip.layoutParams = layoutParams
    previewTip.setOnClickListener(GeneratingTipClickListener(activity))
    val ivNotificationIcon = previewTip.findViewById<ImageView>(PelreTiaIds.iv_notification_icon)
    Glide.with(activity).load(previewModel.task?.coverUrl).centerCrop().into(ivNotificationIcon)
    rootView.addView(previewTip)
    when (displayMode) {
      // After 5000 ms, hideTip runs for this activity and clears the shared flag and both
      // persisted values.
      TipDisplayMode.UNFIXED -> MainThread.handler.postDelayed(TipAutoHideRunnable(activity), 5000)
      TipDisplayMode.FIXED -> {
        // Persisting the flag lets initialize restore the tip on the next start; the model JSON is
        // written only when canShowTip holds, on the io scheduler, with no result handling.
        ShareGuidePrefs.setTipActive(true)
        if (canShowTip()) {
          Observable.just(previewModel)
              .map(PreviewModelSaver)
              .subscribeOn(RxSchedulers.ioScheduler)
              .subscribe()
        }
      }
    }
  }
}
