/*
 * Logs cold and hot launch events through Analytics. An activity lifecycle callback counts live
 * activities and logs a launch when the first one is created; only the very first is logged as
 * cold. onBackground and onForeground maintain lastStopTime, and a hot launch is logged when more
 * than 30 seconds pass between that time and a return. The from and shareId values come from the
 * home activity's intent data, while other activities yield an empty string and null.
 */
package app.init

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import app.AppContext
import app.lifecycle.ActivityCallbackAdapter
import app.mv.util.Analytics
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey as HomeActivityService
import app.startup.AppInitModule
import app.service.ServiceLocator
import java.util.concurrent.TimeUnit

/**
 * 应用启动日志模块
 * 实现 cold/hot 启动的双重判断逻辑
 */
class LaunchLoggerModule : AppInitModule() {

    /**
     * True only until the first activity creation is logged; every later launch is logged as hot.
     */
    var coldLaunch = true
    /**
     * Starts at module creation and is reset whenever a launch is logged, so one return logs once.
     */
    var lastStopTime = SystemClock.elapsedRealtime()

    companion object {
        val HOT_START_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(30)
    }

    override fun onCreate(application: Application) {
        application.registerActivityLifecycleCallbacks(object : ActivityCallbackAdapter() {
            private var count = 0

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A count of zero means no activity is alive, so this creation starts a launch. If
                // coldLaunch is already false, for example after all activities were destroyed
                // while the process lived on, the launch is logged as hot whatever the gap.
                // Resetting lastStopTime here makes the threshold check below see a gap near zero
                // in the same call.
                if (count == 0) {
                    logLaunch(coldLaunch, getFromParam(activity), getShareId(activity))
                    lastStopTime = SystemClock.elapsedRealtime()
                    coldLaunch = false
                }
                count++
                
                if (!AppContext.isForeground() || isHomeActivity(activity)) {
                    // Reached when an activity is created while in the background or the home
                    // activity opens. A gap over the threshold logs hot here, and the reset keeps
                    // onForeground from logging the same return again.
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastStopTime > HOT_START_THRESHOLD_MS) {
                        logLaunch(false, getFromParam(activity), getShareId(activity))
                        lastStopTime = now
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                count--
            }
        })
    }

    override fun onBackground() {
        lastStopTime = SystemClock.elapsedRealtime()
    }

    override fun onForeground() {
        // Example: onBackground at 100000 ms elapsed and onForeground at 145000 ms gives 45000 >
        // 30000, so a hot launch is logged and the time is reset. A return after 20000 ms logs
        // nothing.
        if (SystemClock.elapsedRealtime() - lastStopTime > HOT_START_THRESHOLD_MS) {
            logLaunch(false, getFromParam(AppContext.activity()), getShareId(AppContext.activity()))
            lastStopTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * 获取跳转来源参数
     */
    fun getFromParam(activity: Activity?): String {
        // Returns "" for a null or non-home activity, and "unknown" for the home activity when it
        // has no mv_router_from query parameter. Otherwise it returns that parameter's value.
        var from = ""
        if (isHomeActivity(activity)) {
            from = "unknown"
            val intent = activity!!.intent
            if (intent != null) {
                val data = intent.data
                if (data != null) {
                    val queryParameter = data.getQueryParameter("mv_router_from")
                    if (queryParameter != null) {
                        from = queryParameter
                    }
                }
            }
        }
        return from
    }

    /**
     * 获取分享ID
     */
    fun getShareId(activity: Activity?): String? {
        var shareId: String? = null
        // Stays null unless the activity is the home activity and its intent data carries a
        // share_id query parameter.
        if (isHomeActivity(activity)) {
            if (activity!!.intent != null && activity.intent.data != null) {
                shareId = activity.intent.data!!.getQueryParameter("share_id")
            }
        }
        return shareId
    }

    /**
     * 记录启动日志
     * @param isCold 是否冷启动
     * @param from 启动来源
     * @param shareId 分享ID
     */
    fun logLaunch(isCold: Boolean, from: String, shareId: String?) {
        val params = mapOf("from" to from, "shareId" to shareId)
        Analytics.logger.log("Launch", if (isCold) "cold" else "hot", params)
    }

    /**
     * 检查是否是首页 Activity
     */
    fun isHomeActivity(activity: Activity?): Boolean {
        if (activity == null) return false
        
        val service = ServiceLocator.get(HomeActivityService::class.java) as HomeActivityProvider
        // Compares the exact class, so a subclass of the home activity does not count.
        return activity.javaClass == service.activityClass()
    }
}
