/*
 * A WorkManager worker that builds a single HeartBeat log event from the device info supplied by
 * the log runtime's app context. It uploads the event as a one-element JSON list and blocks the
 * worker thread until the first response arrives.
 */
package com.kwai.mv.initmodule

import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.AppEnv
import app.GsonHolder
import app.init.LoggerInitModule
import app.locale.LocaleManager
import app.log.upload.LogRuntime
import app.log.upload.model.LogEvent
import app.net.api.ApiClient

/**
 * The periodic work HeartbeatWorkerModule schedules: sends one HeartBeat event, built as
 * HeartbeatModule builds its events, while the app is not running in the front as well.
 */
class HeartbeatLogWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Any exception, such as a failed cast of the app context or an upload error, ends in
     * Result.failure, so WorkManager does not retry this run.
     */
    override fun doWork(): Result = try {
        val info = LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider
        val event = LogEvent()
        // The sequence number and the timestamp are read from the clock separately, so they can
        // differ by a few ms.
        event.mSequenceNumber = System.currentTimeMillis()
        event.mType = "HeartBeat"
        event.mAction = "HeartBeat"
        event.mDeviceId = info.deviceId()
        event.mUserId = info.userId()
        event.mLanguage = LocaleManager.currentLocale().language
        event.mCurrentPage = info.currentPage()
        event.mReferPage = info.referrer()
        event.mNetwork = app.web.util.YodaUtils.getNetworkType(info.context())
        event.mVersionCode = info.versionCode()
        event.mVersionName = info.versionName()
        event.mPackageName = info.packageName()
        event.mChannel = info.channel()
        event.mOsVersion = Build.VERSION.SDK_INT
        event.mExtra = info.extra()
        event.mDeviceModel = Build.MANUFACTURER + "(" + Build.MODEL + ")"
        event.mAb = info.abTag()
        event.mTimestamp = System.currentTimeMillis()
        ApiClient.service()
            .uploadLog(GsonHolder.gson().toJson(listOf(event)), AppEnv.deviceId() + System.currentTimeMillis())
            .blockingFirst()
        Result.success()
    } catch (e: Exception) {
        Result.failure()
    }
}
