/*
 * Shows short-lived tips over the preview. A preview listener, added on first bind, turns hint,
 * face text, face image and face-not-found callbacks into messages on a main-looper handler, and
 * TipsMessageCallback turns those into fading text or image views. Each new tip replaces a
 * still-queued message of the same kind, and the template's face magic tips take over from any
 * text. onDetach removes the listener, the pending messages and the running fade.
 */
package app.shoot.presenter

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import app.common.util.lazyValue
import app.common.util.AppUtils
import app.util.ResourceUtils
import com.kwai.mv.R.id as ResourceIds
import app.resources.StringIds
import app.video.mv.shoot.listener.PreviewListener

class TipsPresenter : ShotPresenter() {

    val mTipsTextView: TextView by AppUtils.lazyView(this, ResourceIds.tips_text_view)

    val mTipsImageView: ImageView by AppUtils.lazyView(this, ResourceIds.tips_image_view)

    /**
     * Shared by text and image tips; TipsMessageCallback sets and starts it.
     */
    var tipsAnimator: ObjectAnimator? = null

    private var mPreviewListener: PreviewListener? = null

    private var mControlContext: ControlContext? = null

    /**
     * Uses the main looper, so the callback touches views on the main thread.
     */
    val mHandler: Handler by lazyValue { Handler(Looper.getMainLooper(), TipsMessageCallback(this)) }

    override fun onDetach() {
        super.onDetach()
        // Removed from the recorder of the context saved in onBind.
        mPreviewListener?.let { mControlContext?.shotManager?.recorder?.previewListeners?.remove(it) }
        mPreviewListener = null
        mControlContext = null
        mHandler.removeCallbacksAndMessages(null)
        tipsAnimator?.cancel()
    }

    fun showImageTipsFor(url: String, duration: Int) {
        if (url.isEmpty()) {
            return
        }
        // A queued image that is not yet shown is dropped, so only the newest one is displayed.
        mHandler.removeMessages(1)
        // arg1 carries the delay before the fade starts, not the total time on screen.
        mHandler.sendMessage(mHandler.obtainMessage(1, url).apply { arg1 = duration })
    }

    // Face magic tips of the current template take precedence over the given text
    private fun showTextTipsFor(text: String, duration: Int) {
        val template = templateHolder?.template
        val tips = if (template != null && template.isMagicFaceTemplate) {
            template.elreRix?.tipText
        } else {
            null
        }
        // For example, tipText "Smile" on a magic face template wins over any hint. With no
        // tipText, or an empty one, the given text is shown, and empty text sends nothing.
        val shownText = if (tips.isNullOrEmpty()) {
            text
        } else {
            tips
        }
        if (shownText.isNotEmpty()) {
            mHandler.removeMessages(0)
            mHandler.sendMessage(mHandler.obtainMessage(0, shownText).apply { arg1 = duration })
        }
    }

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        // A second bind adds no second listener.
        if (isBound) {
            return
        }

        mControlContext = context
        val listener = object : PreviewListener {

            override fun onTextHint(text: String) {
                showTextTipsFor(text, 500)
            }

            override fun onFaceText(text: String) {
                showTextTipsFor(text, 1000)
            }

            override fun onFaceImage(url: String) {
                showImageTipsFor(url, 1000)
            }

            override fun onFaceUndetected(undetected: Boolean) {
                if (undetected) {
                    showTextTipsFor(ResourceUtils.getString(StringIds.face_magic_face_undetected), 500)
                }
            }

            override fun onBeautyToggle(isBeautyEnable: Boolean) {

            }

            override fun onFilterToggle(isFilterEnable: Boolean) {

            }

        }
        mPreviewListener = listener
        context.shotManager.recorder.previewListeners.add(listener)
    }

}
