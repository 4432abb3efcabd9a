/*
 * Entry activity that dispatches an incoming link. It first checks whether the main screen is the
 * base activity of one of up to 10 running tasks, then reads the intent's data URI, reports push
 * clicks, logs the link and asks the parser for a handler. With no URI, no handler or a caught
 * exception outside debug builds, it falls back to startHome. Otherwise it starts the handler's
 * intent, stacking the main screen beneath it when the app is not running and the handler is not
 * standalone.
 */
package com.kwai.mv.router

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.AppConfig
import app.mv.util.Analytics
import com.kwai.mv.router.handler.DeepLinkHandler
import com.kwai.mv.router.handler.home.intent.MainIntentProvider
import com.kwai.mv.router.parser.DeepLinkParser
import com.xyz.library.push.core.XPush
import androidx.appcompat.app.AppCompatActivity
import java.util.Collections

class RouterActivity : AppCompatActivity() {
    /**
     * Opens the main screen only when the app is not already running, since a running task already
     * holds it; either way this activity closes.
     */
    fun startHome(isAppRunning: Boolean) {
        if (!isAppRunning) {
            startActivity(MainIntentProvider.createMainIntent(this))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var isAppRunning = false
        var intent: Intent?
        try {
            intent = MainIntentProvider.createMainIntent(this)
            val mainRes = intent!!.resolveActivity(this.packageManager)
            if (mainRes != null) {
                val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                if (manager != null) {
                    // Only the 10 most recent tasks are examined. A failure in this block is
                    // printed and leaves isAppRunning false, so routing still goes ahead.
                    val runningTasks = manager.getRunningTasks(10)
                    if (runningTasks != null && runningTasks.isNotEmpty()) {
                        for (task in runningTasks) {
                            if (task.baseActivity == mainRes) {
                                isAppRunning = true
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            intent = getIntent()
            val uri = intent.getData()
            if (uri == null) {
                startHome(isAppRunning)
                return
            }

            if (uri.getQueryParameter("mv_router_from") == "push") {
                XPush.onPushClicked(intent)
            }
            Analytics.logEvent("State", "DeepLink", Collections.singletonMap("uri", uri.toString()))
            val deepLinkHandler: DeepLinkHandler? = DeepLinkParser.parse(uri)
            if (deepLinkHandler == null) {
                startHome(isAppRunning)
                return
            } else {
                intent = deepLinkHandler.createIntent(this, uri)
                // The extra is true when this launch had to bring the app up, rather than finding
                // it already running.
                if (intent != null) intent.putExtra("IS_LAUNCHED_BY_PUSH", !isAppRunning)
                // app未运行时，先拉起首页。部分路由不经过首页
                if (isAppRunning || deepLinkHandler.isStandalone()) {
                    startActivity(intent)
                } else {
                    startActivities(
                        arrayOf(
                            MainIntentProvider.createMainIntent(this),
                            intent
                        )
                    )
                }
                finish()
                return
            }
        } catch (e: Exception) {
            // Debug builds rethrow so routing errors surface; other builds print the error and
            // send the user home.
            if (AppConfig.isDebug) {
                throw e
            }
            e.printStackTrace()
            startHome(isAppRunning)
            return
        }
    }
}
