/*
 * Registers a DownloadMonitor listener that logs every reported download as a cdn_res state event,
 * with its type, url, status, byte count and time. When the type is api, it also logs an ApiCost
 * event with the url and time.
 */
package app.init

import android.app.Application
import app.mv.util.Analytics
import app.net.monitor.DownloadMonitor
import app.startup.AppInitModule

/**
 * 网络性能指标收集
 */
class NetworkMetricsModule : AppInitModule() {

    override fun onCreate(application: Application) {
        // 下载统计
        DownloadMonitor.addListener { type: String?, url: String?, status: Int, downloadBytes: Long, consumeTime: Long ->
            Analytics.logger.log(
                "State", "cdn_res", mapOf(
                    "type" to type,
                    "url" to url,
                    "status" to status,
                    "download_bytes" to downloadBytes,
                    "consume_time" to consumeTime
                ), null, false
            )
            
            // This is an exact string match, so a null or differently cased type gets only the
            // cdn_res event.
            if (type == "api") {
                reportApiCost(url, consumeTime)
            }
        }
    }

    fun reportApiCost(url: String?, costTime: Long) {
        Analytics.logger.log(
            "State", "ApiCost", mapOf(
                "url" to url,
                "costTime" to costTime
            ), null, false
        )
    }

    override fun isAsync() = false
}
