package com.xyz.library.push.core.pull.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.push.pull.PullCallback
import push.core.pull.service.PushPullManager
import push.core.util.PushLog
import java.util.concurrent.TimeUnit

/** Pulls waiting pushes every few hours while the network is up, also when the app is closed. */
class PushPullWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        PushLog.info(TAG, "doWork()")
        PushPullManager.get().fetchList(PullCallback())
        return Result.success()
    }

    companion object {
        private const val TAG = "PushPullWorker"
        private const val WORK_NAME = "xpush_pull"
        private const val INTERVAL_HOURS = 4L

        @JvmStatic
        fun schedule() {
            try {
                val request = PeriodicWorkRequest.Builder(PushPullWorker::class.java, INTERVAL_HOURS, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
                WorkManager.getInstance(com.xyz.library.push.core.XPush.globalContext)
                    .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
            } catch (e: IllegalStateException) {
                // WorkManager is not initialized in this process
                PushLog.warn(TAG, "schedule failed", e)
            }
        }
    }
}
