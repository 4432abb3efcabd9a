/*
 * Handles the tip messages that TipsPresenter posts. Message what 0 shows obj as text, and what 1
 * loads obj as a GIF into the image view. In both cases arg1 is the number of milliseconds the tip
 * stays fully visible before it fades out over 500 ms. The two cases share owner.tipsAnimator, and
 * each cancels the running fade before starting its own.
 */
package app.shoot.presenter

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Message
import android.view.View
import com.bumptech.glide.Glide

class TipsMessageCallback(private val owner: TipsPresenter) : Handler.Callback {

    /**
     * Every message is reported as handled, including unknown what values.
     */
    override fun handleMessage(msg: Message) = true.also {
        when (msg.what) {
            // text tips
            0 -> {
                val text = msg.obj as String
                val delay = msg.arg1.toLong()
                owner.tipsAnimator?.cancel()

                owner.mTipsTextView.text = text
                owner.mTipsTextView.alpha = 1f
                owner.mTipsTextView.visibility = View.VISIBLE

                // For example, arg1 of 1000 keeps the text at full alpha for 1 s, and it reaches 0
                // at 1.5 s.
                owner.tipsAnimator = ObjectAnimator.ofFloat(owner.mTipsTextView, "alpha", 1f, 0f).apply {
                    this.duration = 500L
                    startDelay = delay
                }
                owner.tipsAnimator?.start()
            }

            // image tips
            1 -> {
                val url = msg.obj as String
                val delay = msg.arg1.toLong()
                owner.tipsAnimator?.cancel()

                Glide.with(owner.mTipsImageView).asGif().load(url).into(owner.mTipsImageView)
                owner.mTipsImageView.alpha = 1f
                owner.mTipsImageView.visibility = View.VISIBLE

                owner.tipsAnimator = ObjectAnimator.ofFloat(owner.mTipsImageView, "alpha", 1f, 0f).apply {
                    this.duration = 500L
                    startDelay = delay
                }
                owner.tipsAnimator?.start()
            }

        }
    }

}
