/*
 * Process-wide push singleton that holds shared state and the entry points the app calls.
 * initialize must run exactly once. It stores the context and config, and in the main process it
 * installs HTTP interceptors and starts config, lifecycle, logging and pull scheduling. In every
 * process it then initializes the channel initializers that apply. ColdStartTask and
 * ActivityCreatedListener read the initializer map, handler and cold-start flag held here.
 * bindMessageIntoIntent writes the intent extras that onPushClicked later reads back to report a
 * click.
 */
package com.xyz.library.push.core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import app.init.PushConfig
import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory
import com.google.gson.JsonObject
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task
import com.xyz.library.push.core.logger.service.bean.XMessageLogInfo
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.network.PushHeaderInterceptor
import com.xyz.library.push.core.network.XPushLogInterceptor
import com.xyz.library.push.core.pull.worker.PushPullWorker
import com.xyz.library.push.core.register.XPushRegisterReceiver
import com.xyz.library.push.core.util.lifecycle.ProcessLifecycle
import common.task.TaskScheduler
import push.core.contract.PushListener
import push.core.channel.PushInitializer
import push.core.channel.PushLogger
import push.core.config.service.PushConfigManager
import push.core.logger.MessageLogger
import push.core.logger.report.MessageLogManager
import push.core.message.PushMessageManager
import push.core.model.MessageAction
import push.core.model.MessageSource
import push.core.processor.PushStarter
import push.core.processor.ShowMessageTask
import app.push.pull.PullCallback
import push.core.pull.service.PushPullManager
import push.core.util.AppInfo
import push.core.util.PushLog
import push.firebase.XFirebaseInitializer
import push.huawei.HuaWeiInitializer
import push.logger.ChannelInitLogger
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

@Keep
object XPush {
  const val DEFAULT_PUSH_MAP_CAPACITY = 4

  const val TAG = "XPush"

  /**
   * Every use casts this to PushConfig; reading it before initialize throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mInitConfig: PushListener

  /**
   * Set before any other work in initialize, so a second call throws even if the first call failed
   * partway.
   */
  private var mHasInitialized = false

  internal val initConfig: PushListener
    get() = mInitConfig

  /**
   * Starts true and is cleared by ActivityCreatedListener on the first home activity, so the
   * delayed cold-start task is posted at most once per process.
   */
  internal var mIsColdStart = true

  /**
   * Created on first use and bound to the main looper, so runnables posted to it run on the UI
   * thread.
   */
  private val mMainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

  internal val mainHandler: Handler
    get() = mMainHandler

  /**
   * Keyed by channel, so registering the same channel again replaces the earlier initializer.
   * Initialization follows the map's iteration order, not registration order.
   */
  internal val mPushInitializerArray: MutableMap<MessageSource, PushInitializer> = HashMap(
    DEFAULT_PUSH_MAP_CAPACITY
  )

  /**
   * Copy-on-write, so adding a logger while another thread iterates does not throw; adding the
   * same logger twice keeps one entry.
   */
  internal var loggers: MutableSet<PushLogger> = CopyOnWriteArraySet<PushLogger>()

  /**
   * Assigned in initialize; ActivityCreatedListener's badge call depends on it already being set.
   */
  lateinit var globalContext: Context

  fun onUserLogin() {
    PushLog.info(TAG, "onUserLogin()")
    XPushRegisterReceiver.register()
  }

  fun onUserLogout(currentUserId: Long) {
    PushLog.info(TAG, "onUserLogout() called with: currentUserId = [ $currentUserId ]")
    XPushRegisterReceiver.unregister(currentUserId)
  }

  fun isDebugMode(): Boolean {
    return (mInitConfig as PushConfig).isDebug()
  }

  @JvmStatic
  fun putLogger(logger: PushLogger) {
    PushLog.info(TAG, "putLogger() called with: initializer = [ $logger ]")
    loggers.add(logger)
  }

  /**
   * 注册 ChannelInitializer
   */
  @JvmStatic
  fun putPushInitializer(channel: MessageSource, initializer: PushInitializer) {
    PushLog.info(TAG, "putPushInitializer() called with: channel = [ $channel ], initializer = [ $initializer ]")
    mPushInitializerArray[channel] = initializer
  }

  fun tryToShowMessage(businessId: Int) {
    PushLog.info("XPushProcessor", "tryToShowPushASync() called with: businessId = [ $businessId ]")
    // Hands a ShowMessageTask to TaskScheduler instead of showing the message here.
    TaskScheduler.submit(ShowMessageTask(businessId));
  }

  fun bindMessageIntoIntent(message: XPushMessage, intent: Intent) {
    PushLog.info(TAG, "bindMessageIntoIntent() called with: message = [ $message ], intent = [ $intent ]")
    // These extra keys must match the ones onPushClicked reads. The channel is stored as its int
    // value.
    intent.putExtra("xyz_push_message_id", message.id)
    intent.putExtra("xyz_push_channel", message.channel.value)
    intent.putExtra("xyz_push_server_key", message.serverKey)
    intent.putExtra("xyz_push_message_type_key", message.messageType)
    intent.putExtra("xyz_push_business_id_key", message.businessId)
  }

  /**
   * Called by ColdStartTask about ten seconds after the first home activity is created, after
   * every channel initializer has received onAppStarted.
   */
  internal fun onMainActivityCreated() {
    XPushRegisterReceiver.register()
    PushPullManager.get().fetchList(PullCallback())
    PushMessageManager.clearInvalidMessages()
  }

  fun initialize(context: Application, initConfig: PushListener) {
    if (mHasInitialized) {
      throw IllegalStateException("XPush has been initialized, please do not initialize it again!")
    } else {
      mHasInitialized = true
    }
    XPush.globalContext = context
    mInitConfig = initConfig
    PushLog.info(TAG, "initialize() called with: initConfig = [ $mInitConfig ]")
    val packageName = AppInfo.packageName
    // 进程名与包名相同即为主进程
    val mainProcess = packageName == AppInfo.currentProcessName
    if (mainProcess) {
      // The single-initialization guard keeps these global interceptors from being added twice;
      // the logging interceptor is added only in debug mode.
      AbsKwaiOkHttpClientFactory.addGlobalInterceptor(PushHeaderInterceptor())
      if ((initConfig as PushConfig).isDebug()) {
        AbsKwaiOkHttpClientFactory.addGlobalInterceptor(XPushLogInterceptor())
      }
      PushConfigManager.initialize()
      ProcessLifecycle.addListener(context)
      PushStarter.start()
      initLogger()
      PushPullWorker.schedule()
    }
    // 渠道 Channel 的初始化，这里已经通过判断是否当前渠道支持初始化,如果不支持,则不初始化.
    initChannelInitializer(isMainProcess = mainProcess)
  }

  /**
   * Runs in every process. The two register calls come before the loop. An initializer is skipped
   * when it is unavailable, or when it requires the main process and this process is not the main
   * one.
   */
  private fun initChannelInitializer(isMainProcess: Boolean) {
    PushLog.info(TAG, "initChannelInitializer() called with: isMainProcess = [ $isMainProcess ]")
    // Firebase 推送初始化并注册
    XFirebaseInitializer.register()
    // 华为推送初始化并注册
    HuaWeiInitializer.register()
    PushLog.info(TAG, "initChannelInitializer() mPushInitializerArray size = ${mPushInitializerArray.size}")
    for ((_, pushInitializer) in mPushInitializerArray) {
      if (pushInitializer.isAvailable()) {
        if (pushInitializer.requiresMainProcess() && !isMainProcess) {
          continue
        }
        pushInitializer.initialize()
      }
    }
    if (!isMainProcess) {
      return
    }
    // Only the main process listens for activity creation, so badge syncing and the cold-start
    // task never run in other processes.
    ProcessLifecycle.addListener(ActivityCreatedListener())
  }

  private fun initLogger() {
    val logger = ChannelInitLogger()
    PushLog.info("XPushChannelInitInvoker", "putLogger() called with: initializer = [$logger]")
    putLogger(logger)
  }

  fun onPushClicked(intent: Intent) {
    PushLog.info(TAG, "onPushClicked() called with: intent = [ $intent ]")
    PushLog.info("XPushLogger", "onClicked() called with: intent = [ $intent ]")
    // Defaults when an extra is missing: -1 for id and type, the UNKNOWN channel value, 0 for
    // business id, and null for the server key.
    val messageId = intent.getLongExtra("xyz_push_message_id", -1L)
    val channelId = intent.getIntExtra("xyz_push_channel", MessageSource.UNKNOWN.value)
    val messageType = intent.getIntExtra("xyz_push_message_type_key", -1)
    val businessId = intent.getIntExtra("xyz_push_business_id_key", 0)
    val serverKey = intent.getStringExtra("xyz_push_server_key")
    // An intent without the id extra, meaning one not filled by bindMessageIntoIntent, reports
    // nothing. A real message id of -1 would be ignored the same way.
    if (messageId != -1L) {
      val action = MessageAction.CLICKED
      // The click is reported twice: once through the message log service, and once as a Kanas
      // task event.
      MessageLogManager.get()
        .report(
          arrayOf(XMessageLogInfo(messageId, channelId, messageType, businessId, serverKey)),
          action.state, null, MessageLogger.MessageLogCallback()
        )
      val details = JsonObject()
      details.addProperty("messageId", messageId)
      details.addProperty("channelId", channelId)
      details.addProperty("messageType", messageType)
      details.addProperty("businessId", businessId)
      details.addProperty("serverKey", serverKey)
      // The message id becomes the session id as text, so id 42 gives session "42".
      val task = Task.builder().action(action.state).details(details.toString()).sessionId(messageId.toString())
        .build()
      Kanas.get().addTaskEvent(task)
    }
  }
}
