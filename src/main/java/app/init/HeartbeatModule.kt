/*
 * Sends a heartbeat log event while the app is in the foreground. onCreate starts an RxJava
 * interval, and the lifecycle callbacks flip the foreground flag. On each tick the flag is checked
 * first; if it is set, a LogEvent is filled from the DeviceInfoProvider installed by
 * LoggerInitModule and uploaded through ApiClient. Ticks keep arriving while the app is in the
 * background, and only the flag decides whether anything is sent.
 */
package app.init

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import app.AppEnv
import app.GsonHolder
import app.locale.LocaleManager
import app.log.upload.LogRuntime
import app.log.upload.model.LogEvent
import app.net.api.ApiClient
import app.net.retrofit.RxSchedulers
import app.startup.AppInitModule
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 心跳日志模块
 */
class HeartbeatModule : AppInitModule() {

    /**
     * Read on every tick. It starts as true, so ticks that arrive before the first lifecycle
     * callback still send.
     */
    var foreground = true

    override fun onCreate(application: Application) {
        startHeartbeat()
    }

    override fun onForeground() {
        foreground = true
    }

    override fun onBackground() {
        foreground = false
    }

    /**
     * 启动心跳日志
     * 每 30 秒发送一次心跳日志
     */
    @SuppressLint("CheckResult")
    fun startHeartbeat() {
        val scheduler = RxSchedulers.mainScheduler
        // The first tick comes after 10 seconds and then one every 30 seconds, for example at 10
        // s, 40 s and 70 s. Ticks are delivered on RxSchedulers.mainScheduler, where the flag is
        // read.
        Observable.interval(10L, 30L, TimeUnit.SECONDS)
            .observeOn(scheduler)
            .subscribe { sequence ->
                if (foreground) {
                    val event = LogEvent()
                    event.mSequenceNumber = System.currentTimeMillis()
                    event.mType = "HeartBeat"
                    event.mAction = "HeartBeat"
                    // Every provider call casts LogRuntime's app context to
                    // LoggerInitModule.DeviceInfoProvider. LoggerInitModule must therefore have
                    // run its onCreate before the first tick, or the cast throws inside the
                    // subscriber.
                    event.mDeviceId = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).deviceId()
                    event.mUserId = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).userId()
                    event.mLanguage = LocaleManager.currentLocale().language
                    event.mCurrentPage = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).currentPage()
                    event.mReferPage = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).referrer()
                    event.mNetwork = app.web.util.YodaUtils.getNetworkType((LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).context())
                    event.mVersionCode = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).versionCode()
                    event.mVersionName = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).versionName()
                    event.mPackageName = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).packageName()
                    event.mChannel = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).channel()
                    event.mOsVersion = Build.VERSION.SDK_INT
                    event.mExtra = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).extra()
                    event.mDeviceModel = Build.MANUFACTURER + "(" + Build.MODEL + ")"
                    event.mAb = (LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider).abTag()
                    event.mTimestamp = System.currentTimeMillis()

                    // 使用 ApiClient 发送心跳日志
                    val eventString = GsonHolder.gson().toJson(listOf(event))
                    // The payload is a JSON array holding this single event, and the second
                    // argument joins the device id with the current millis. Because subscribe()
                    // has no error consumer, a failed upload goes to the RxJavaPlugins error
                    // handler.
                    ApiClient.service()
                        .uploadLog(eventString, AppEnv.deviceId() + System.currentTimeMillis())
                        .subscribe()
                }
            }
    }
}
