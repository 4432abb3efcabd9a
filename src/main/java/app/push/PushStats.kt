/*
 * Reports push image load outcomes as a "PushImageLoad" state event with status "success" or
 * "fail".
 */
package app.push

import app.mv.util.EventLogger

/**
 * 数据采集相关
 */
object PushStats {

    /**
     * 图片加载数据
     */
    fun reportImageLoad(success: Boolean) {
        HashMap<String, String>().apply {
            this["status"] = if(success) "success" else "fail"
            EventLogger.logEvent("State", "PushImageLoad", this)
        }
    }
}
