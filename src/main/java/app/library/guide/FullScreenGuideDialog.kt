/*
 * Full-screen guide dialog that the back key cannot dismiss, built from SpecialGuide's config,
 * which is loaded in onCreate. It shows an optional banner image. It dismisses itself after the
 * configured countdown or when the skip view is tapped. A tap anywhere else opens the guide target
 * without dismissing the dialog. onActivityCreated sizes the window to the full screen on a black
 * background. When the view is destroyed, the pending timer is cancelled and the guide is marked
 * as not shown.
 */
package app.library.guide

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.home.R
import app.home.tabs.SpecialGuide
import app.util2.MainThread as UiHandler
import com.bumptech.glide.Glide
import com.braderia.gifshow.bean.SpecialGuideConfig
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class FullScreenGuideDialog : DialogFragment() {
  private lateinit var guideConfig: SpecialGuideConfig

  companion object {
    fun newInstance(): FullScreenGuideDialog {
      return FullScreenGuideDialog()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Converts seconds to milliseconds, so a countdown of 5 dismisses the dialog 5000 ms later.
    // This relies on guideConfig already being set in onCreate.
    UiHandler.handler.postDelayed(hideRunnable, guideConfig.fullScreenCountDownSecond * 1000L)
    val bannerUrl = guideConfig.fullScreenBannerUrl
    // With a null or empty URL, no image is loaded and the image view keeps its layout default.
    if (!bannerUrl.isNullOrEmpty()) {
      val imageView = view.findViewById<ImageView>(R.id.image_view)
      Glide.with(this)
        .load(guideConfig.fullScreenBannerUrl)
        .transform(CenterCrop())
        .into(imageView)
    }
    view.findViewById<View>(R.id.skip_view).setOnClickListener(SkipClickListener(this))
    view.setOnClickListener(BackgroundClickListener)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    isCancelable = false
    guideConfig = SpecialGuide.getConfig()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.dialog_guide_fullscreen, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    UiHandler.handler.removeCallbacks(hideRunnable)
    SpecialGuide.setGuideShown(false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val window = dialog?.window ?: return
    window.setWindowAnimations(R.style.Theme_FullScreen)
    window.setGravity(Gravity.CENTER)
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
  }

  /**
   * Created once with the dialog, so the instance posted in onViewCreated is the same one removed
   * in onDestroyView.
   */
  private val hideRunnable = Runnable {
    dismissAllowingStateLoss()
  }
}
