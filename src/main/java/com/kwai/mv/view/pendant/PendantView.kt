/*
 * Inflates a pendant layout into itself and, once bound to a PendantConfig, loads the icon with
 * Glide at the configured size. The pendant and its close button are made visible only after the
 * image is ready, and at that point the listener is told the pendant was shown. Clicking the image
 * notifies the listener and opens an intent built by the pendant router for the config's business
 * id. Clicking the close button notifies the listener and hides the parent view.
 */
package com.kwai.mv.view.pendant

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.core.main.R
import app.mv.pendant.PendantActionListener
import app.mv.pendant.PendantViewListener
import ext.core.app.pendant.PendantBizService
import ext.core.app.pendant.PendantRouter
import app.service.ServiceLocator
import com.braderia.gifshow.bean.PendantConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PendantView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView : View = LayoutInflater.from(context).inflate(R.layout.layout_pendant_view, this, true)
    private val pendantImage : ImageView
    private val switchImage : ImageView

    init {
        pendantImage = rootView.findViewById(R.id.iv_pendant)
        switchImage = rootView.findViewById(R.id.iv_pendant_switch)
    }

    /**
     * The listener is cast to PendantViewListener in each callback, so it must implement that
     * interface.
     */
    fun bind(config: PendantConfig, listener: PendantActionListener) {
        Glide.with(context).asDrawable().transform(FitCenter())
                .load(config.iconUrl)
                .override(config.iconWidth, config.iconHeight)
                // drops the request listeners set so far, so only the one below is used
                .listener(object: RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        (listener as PendantViewListener).onPendantShow(this@PendantView)
                        rootView.visibility = View.VISIBLE
                        switchImage.visibility = View.VISIBLE
                        // Returning false lets Glide still set the drawable into pendantImage.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        // On failure nothing is made visible and the listener is not told.
                        return false
                    }
                })
                .into(pendantImage)
        pendantImage.setOnClickListener {
            (listener as PendantViewListener).onPendantClick(this)
            context.startActivity((ServiceLocator.get(PendantBizService::class.java) as PendantRouter)
                    .createIntent(context, "", "", config.pendantBizId!!))
        }
        switchImage.setOnClickListener {
            (listener as PendantViewListener).onPendantClose(this)
            (parent as View).visibility = View.GONE
        }
    }
}
