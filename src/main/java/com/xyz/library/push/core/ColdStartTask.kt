/*
 * Runs on the main handler after a cold start: it calls onAppStarted on every registered channel
 * initializer, then XPush.onMainActivityCreated.
 */
package com.xyz.library.push.core

import push.core.channel.PushInitializer
import push.core.model.MessageSource

internal object ColdStartTask : Runnable {
  override fun run() {
    val pushMapEntries: Set<Map.Entry<MessageSource, PushInitializer>> = XPush.mPushInitializerArray.entries
    for ((_, pushInitializer) in pushMapEntries) {
      pushInitializer.onAppStarted()
    }
    XPush.onMainActivityCreated()
  }
}
