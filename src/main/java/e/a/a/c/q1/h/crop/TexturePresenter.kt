/*
 * Attaches the preview texture view to the player and sizes it to the project's aspect ratio. On
 * bind it computes the project's width over its height and gives that ratio both to the view and
 * to fitToRatio. fitToRatio picks whether the view fills its parent's width or its height, and it
 * defers until the parent has been measured. onStop detaches the player from the view.
 */
package e.a.a.c.q1.h.crop

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.common.util.lazyView
import com.app.mv.edit.video.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import com.kwai.mv.edit.player.widget.EditTextureView
import com.kwai.video.editorsdk2.EditorSdk2Utils

class TexturePresenter : CropBasePresenter() {
    val mPlayerView by lazyView<EditTextureView>(R.id.texture_view)


    // Makes the view fill its parent along one side depending on the ratio;
    // waits for the next layout pass while the parent has no size yet.
    fun fitToRatio(fitView: View, ratio: Float) {
        // The view must already have a parent View, or this cast throws.
        val parent = fitView.parent as View
        val w = parent.width
        val h = parent.height

        if (w == 0 || h == 0) {
            parent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself before retrying, so it runs once per deferral;
                    // the retry defers again if the parent still has no size.
                    parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    fitToRatio(fitView, ratio)
                }
            })
            return
        }

        val parentRatio = w / h.toFloat()
        val params = fitView.layoutParams
        // Example: a 1080x1920 parent gives 0.5625, and a 16:9 project (1.78) is wider, so the
        // else branch fills the width. A 9:16 project (0.5625) in a 1080x1600 parent (0.675) takes
        // this branch and fills the height.
        if (ratio < parentRatio) {
            // Layout params change and a layout is requested only when the mode differs, so
            // repeated calls that reach the same result request no layout.
            if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT ||
                params.height != ViewGroup.LayoutParams.MATCH_PARENT
            ) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                fitView.visibility = View.VISIBLE
                fitView.requestLayout()
            }
        } else {
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT ||
                params.height != ViewGroup.LayoutParams.WRAP_CONTENT
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                fitView.visibility = View.VISIBLE
                fitView.requestLayout()
            }
        }
    }

    override fun onBind(data: CropBindData, state: CropEditState) {
        super.onBind(data, state)
        mPlayerView.attach(
            state.bindData.player,
            state.renderState
        )
        val ratio = EditorSdk2Utils.getComputedWidth(state.bindData.project) / EditorSdk2Utils.getComputedHeight(state.bindData.project).toFloat()
        mPlayerView.setRatio(ratio)
        fitToRatio(mPlayerView, ratio)
        mPlayerView.onResume()
    }

    override fun onStop() {
        mPlayerView.detachPlayer()
    }
}
