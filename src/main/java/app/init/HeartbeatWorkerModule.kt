/*
 * Schedules HeartbeatLogWorker with WorkManager to run once an hour, with no constraints. Each
 * onCreate clears any earlier schedule and enqueues a new one, so the hourly period restarts from
 * app start.
 */
package app.init

import android.app.Application
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.startup.AppInitModule
import com.kwai.mv.initmodule.HeartbeatLogWorker
import java.util.concurrent.TimeUnit

/**
 * 使用 WorkManager 定期调度 HeartbeatLogWorker
 */
class HeartbeatWorkerModule : AppInitModule() {
    
    override fun onCreate(application: Application) {
        scheduleHeartbeatWork(application)
    }
    
    fun scheduleHeartbeatWork(application: Application) {
        try {
            val constraints = Constraints.Builder()
                .build()
            
            val work = PeriodicWorkRequestBuilder<HeartbeatLogWorker>(
                1, TimeUnit.HOURS
            )
                .setConstraints(constraints)
                .addTag("HeartbeatLogWorker")
                .build()
            
            // Earlier requests are cancelled both by unique name and by tag, which removes
            // uniquely enqueued and tag-only requests alike before the new one is queued under the
            // same name.
            WorkManager.getInstance(application).cancelUniqueWork("HeartbeatLogWorker")
            WorkManager.getInstance(application).cancelAllWorkByTag("HeartbeatLogWorker")
            WorkManager.getInstance(application).enqueueUniquePeriodicWork(
                "HeartbeatLogWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                work
            )
        } catch (e: Exception) {
            // Any failure, such as WorkManager not being initialized, is printed and swallowed so
            // that app startup continues.
            e.printStackTrace()
        }
    }
}
