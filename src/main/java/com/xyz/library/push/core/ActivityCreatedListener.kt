/*
 * Runs on every activity creation: clears the launcher badge, passes the stored badge count to the
 * config callback, then resets it. The count is read before the reset so it is not lost. During a
 * cold start, the first home activity schedules ColdStartTask ten seconds later.
 */
package com.xyz.library.push.core

import android.app.Activity
import android.os.Bundle
import app.init.PushCallback
import app.init.PushConfig
import badge.BadgeUtils
import push.core.util.PushLog
import push.core.util.PushPrefs
import push.core.util.lifecycle.ActivityLifecycleListener
import java.util.concurrent.TimeUnit

internal class ActivityCreatedListener : ActivityLifecycleListener {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    (XPush.initConfig as PushConfig).initializeABExperiments()
    //清空 badge
    BadgeUtils.applyCount(XPush.globalContext, 0)
    //同步 badge 数量
    ((XPush.initConfig as PushConfig).callback as PushCallback).setBadgeCount(
      PushPrefs.mSharedPreferences.getInt("KET_SHOT_BADAGER_NUM", 0)
    )
    // 重置为 0
    PushPrefs.putInt("KET_SHOT_BADAGER_NUM", 0)

    if (!XPush.mIsColdStart) {
      return
    }
    if ((XPush.initConfig as PushConfig).isHomeActivity(activity.javaClass)) {
      PushLog.info(XPush.TAG, "onActivityCreated: HomeActivity has been created")
      // The flag is cleared before posting, so later home activities in this process do not
      // schedule the task again.
      XPush.mIsColdStart = false
      XPush.mainHandler.postDelayed(ColdStartTask, TimeUnit.SECONDS.toMillis(10))
    }
  }
}
