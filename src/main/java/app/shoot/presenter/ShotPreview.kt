/*
 * Keeps the camera preview surface sized and placed for the chosen aspect ratio. Show and refresh
 * pass resume or pause calls through RxSchedulers.execute. Binding subscribes to ratio changes
 * from the preview helper. Each change rebuilds the surface constraints inside a ShotActivity, or
 * adjusts bottom spacing in other hosts, and then pushes the ratio to the shot manager. Hiding
 * pushes the current ratio again so the preview resolution matches.
 */
package app.shoot.presenter

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.kwai.camerasdk.render.VideoSurfaceView
import com.kwai.mv.shot.ShotActivity
import app.common.util.AppUtils
import app.common.util.AppUtils.lazyView
import app.net.retrofit.RxSchedulers
import app.shoot.R
import app.shoot.preview.AspectRatio
import app.util.ResourceUtils

class ShotPreview : ShotPresenter() {

  private val mPreviewView by lazyView<VideoSurfaceView>(R.id.surface_view)

  override fun onShow() {
    RxSchedulers.execute { mPreviewView.resumePreview() }
  }

  override fun onHide() {
    shotManager!!.updatePreviewResolution(controlContext!!.previewHelper.ratio)
  }

  override fun onRefresh() {
    RxSchedulers.execute { mPreviewView.pausePreview() }
  }

  @SuppressLint("CheckResult")
  override fun onBind(template: TemplateHolder, context: ControlContext) {
    if (isBound) return
    // Runs on every ratio change; the layout and the preview resolution are both recomputed from
    // scratch each time.
    context.previewHelper.onRatioChanged { ratio ->
      val constraintLayout = mPreviewView.parent as ConstraintLayout
      // Only a ShotActivity host gets constraint changes to the surface itself; other hosts only
      // get bottom spacing changes.
      if (context.activity is ShotActivity) {
        // Screen shape as width over height, for example 1080x2340 gives about 0.4615, compared
        // directly with the ratio's own value.
        val screenRatio: Float =
            AppUtils.getRealScreenWidth().toFloat() / AppUtils.getRealScreenHeight()
        // Exact float equality, so this branch runs only when the two quotients match bit for bit.
        if (screenRatio == ratio.ratio) {
          val constraintSet = ConstraintSet()
          constraintSet.clone(constraintLayout)
          constraintSet.setDimensionRatio(R.id.surface_view, ratio.layoutRatio)
          when (ratio) {
            AspectRatio.ASPECT_1TO1, AspectRatio.ASPECT_3TO4 -> {
              // Centers the surface vertically between the title bar bottom and the control panel
              // top with bias 0.5.
              constraintSet.center(R.id.surface_view, R.id.title_bar, ConstraintSet.BOTTOM, 0,
                  R.id.control_panel_layout, ConstraintSet.TOP, 0, 0.5f)
            }
            AspectRatio.ASPECT_9TO16 -> {
              // Id 0 is the parent, so the surface centers over the whole layout rather than
              // between the bars.
              constraintSet.center(R.id.surface_view, 0, ConstraintSet.TOP, 0, 0,
                  ConstraintSet.BOTTOM, 0, 0.5f)
            }
            else -> {
            }
          }
          constraintSet.applyTo(constraintLayout)
          constraintLayout.setConstraintSet(null)
        } else if (screenRatio > ratio.ratio) {
          val constraintSet = ConstraintSet()
          constraintSet.clone(constraintLayout)
          constraintSet.setDimensionRatio(R.id.surface_view, ratio.layoutRatio)
          when (ratio) {
            AspectRatio.ASPECT_1TO1 -> {
              constraintSet.center(R.id.surface_view, R.id.title_bar, ConstraintSet.BOTTOM, 0,
                  R.id.control_panel_layout, ConstraintSet.TOP, 0, 0.5f)
            }
            AspectRatio.ASPECT_3TO4 -> {
              constraintSet.center(R.id.surface_view, 0, ConstraintSet.TOP, 0,
                  R.id.control_panel_layout, ConstraintSet.TOP, 0, 0.5f)
            }
            AspectRatio.ASPECT_9TO16 -> {
              constraintSet.center(R.id.surface_view, 0, ConstraintSet.TOP, 0, 0,
                  ConstraintSet.BOTTOM, 0, 0.5f)
            }
            else -> {
            }
          }
          constraintSet.applyTo(constraintLayout)
          constraintLayout.setConstraintSet(null)
        } else {
          val constraintSet = ConstraintSet()
          constraintSet.clone(constraintLayout)
          constraintSet.setDimensionRatio(R.id.surface_view, ratio.layoutRatio)
          when (ratio) {
            AspectRatio.ASPECT_1TO1, AspectRatio.ASPECT_3TO4 -> {
              constraintSet.center(R.id.surface_view, R.id.title_bar, ConstraintSet.BOTTOM, 0,
                  R.id.control_panel_layout, ConstraintSet.TOP, 0, 0.5f)
            }
            AspectRatio.ASPECT_9TO16 -> {
              constraintSet.center(R.id.surface_view, 0, ConstraintSet.TOP, 0, 0,
                  ConstraintSet.BOTTOM, 0, 0f)
            }
            else -> {
            }
          }
          constraintSet.applyTo(constraintLayout)
          constraintLayout.setConstraintSet(null)
        }
      } else {
        // True when the screen is narrower (relative to its height) than 9:16.
        val isFullScreen: Boolean =
            AppUtils.getRealScreenWidth().toFloat() / AppUtils.getRealScreenHeight() < AspectRatio.ASPECT_9TO16.ratio
        val bottomPadding: Int = AppUtils.dpToPx(52f)
        if (isFullScreen) {
          // On such screens the whole layout gets 52dp of bottom padding.
          constraintLayout.setPadding(0, 0, 0, bottomPadding)
        } else {
          val shotContainer = constraintLayout.findViewById<View>(R.id.include_shot_container)
          val layoutParams = shotContainer.layoutParams as ConstraintLayout.LayoutParams
          // Otherwise the 52dp is added to the shot container's dimension-based bottom margin
          // instead.
          layoutParams.bottomMargin =
              ResourceUtils.helper.getDimensionPixelSize(R.dimen.shot_container_margin_bottom) +
              bottomPadding
        }
      }
      // Runs after whichever layout branch ran, so resolution follows every ratio change.
      shotManager!!.updatePreviewResolution(ratio)
    }
  }
}
