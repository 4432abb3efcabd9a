/*
 * Glide listener for push notification images. A successful load is reported through PushStats for
 * a random sample of about one call in a thousand, while every failure is logged with status
 * "fail". Both callbacks return false, so Glide still passes the bitmap or error on to its target.
 */
package app.push

import android.graphics.Bitmap
import app.mv.util.EventLogger
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * 用来捕获图片加载错误来上报
 */
class PushImageListener : RequestListener<Bitmap> {
    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (Math.random() < 0.001) {
            PushStats.reportImageLoad(true)
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        HashMap<String, String>().apply {
            this["status"] = "fail"
            EventLogger.logEvent("State", "PushImageLoad", this)
        }
        return false
    }

}
