/*
 * Starts the push library and connects it to the app. onCreate registers this module on the
 * default EventBus only in the main process, so login and logout reach the push library from
 * there, while push initialization runs in every process. PushConfig supplies user, login and
 * home-activity information. PushCallback supplies the notification channel, the intent opened for
 * a push and the rule for intercepting incoming messages by business id.
 */
package app.init

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.AppConfig
import app.AppContext
import app.account.AccountManager
import app.account.prefs.AccountPreferences
import app.ai.AiRegistry
import ai.push.AiManager
import app.event.LoginEvent
import app.event.LogoutEvent
import app.resources2.HomeRouter
import app.resources2.HomeRouterImpl
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey as HomeActivityService
import app.util.UriUtils
import app.startup.AppInitModule
import app.util.SettingsStore
import app.permission.PermissionRequester
import app.task.service.TaskService
import app.util2.ProcessUtils
import app.model.VideoModel
import app.web.util.YodaUtils
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.model.bean.XPushMessage
import app.service.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import push.core.contract.ChannelProvider
import push.core.contract.PushListener
import push.core.contract.PushTag
import push.client.R
import push.client.model.ChannelId
import push.client.model.PushInterceptResult
import push.client.model.PushInterceptResult.DO_NOT_INTERCEPT
import push.client.model.PushInterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS
import push.client.model.PushInterceptResult.INTERCEPT_AND_STOP

/**
 * 推送初始化模块
 */
open class PushInitModule : AppInitModule() {

    override fun onCreate(application: Application) {
        // EventBus registration is limited to the main process, while initPush below runs in every
        // process that creates this module.
        if (ProcessUtils.isMainProcess()) {
            registerEventBus()
        }
        initPush(application)
    }
    
    /**
     * 创建推送回调
     */
    fun createPushCallback(application: Application): ChannelProvider {
        return PushCallback(application)
    }
    
    /**
     * 初始化推送
     */
    fun initPush(application: Application) {
        val pushCallback = createPushCallback(application)
        XPush.initialize(application, PushConfig(pushCallback))
    }

    /**
     * 注册 EventBus
     */
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * BACKGROUND thread mode never delivers these events on the main thread, so the push library's
     * login and logout calls do not run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: LoginEvent) {
        XPush.onUserLogin()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: LogoutEvent) {
        XPush.onUserLogout(event.value)
    }

    override fun isAsync() = false

    /**
     * 推送回调
     */
    class PushCallback(private val application: Application) : ChannelProvider {
        /**
         * The argument is not used. On Android O and later, every call creates or updates the
         * default channel with high importance, lights, vibration and badge, then returns its id.
         * Earlier versions just return the default id.
         */
        override fun channelId(channelId: Int): String {
            var channelId = ChannelId.DEFAULT.getValue()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val context = XPush.globalContext
                val defaultChannel = NotificationChannel(
                    ChannelId.DEFAULT.getValue(),
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                defaultChannel.enableLights(true)
                defaultChannel.enableVibration(true)
                defaultChannel.setShowBadge(true)
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                manager?.createNotificationChannel(defaultChannel)
                channelId = defaultChannel?.id ?: ChannelId.DEFAULT.getValue()
            }
            return channelId
        }

        override fun createIntent(uri: String): Intent? {
            val service = ServiceLocator.get(HomeActivityService::class.java) as HomeActivityProvider
            val homeActivity = service.activityClass()
            // The push uri becomes the intent data for the home activity. NEW_TASK is needed
            // because the intent is started from the application context rather than from an
            // activity.
            return Intent(application, homeActivity).apply {
                data = UriUtils.parse(uri)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        /**
         * Business id 1 is checked against the task service, and 2 is offered to AiManager. Every
         * other id returns DO_NOT_INTERCEPT.
         */
        override fun intercept(message: XPushMessage): PushInterceptResult {
            when (message.businessId) {
                1 -> {
                    val uri = Uri.parse(message.uri)
                    // Missing query parameters default to 0, so a uri with no taskId, or with
                    // taskId 0, stops the message.
                    val taskId = YodaUtils.getQueryLong(uri, "taskId", 0)
                    val videoId = YodaUtils.getQueryLong(uri, "videoId", 0)
                    if (taskId <= 0) {
                        return INTERCEPT_AND_STOP
                    }
                    val model = VideoModel().apply {
                        this.videoId = videoId
                        this.taskId = taskId
                        this.coverUrl = message.smallImage
                    }
                    val taskService = ServiceLocator.get(PermissionRequester::class.java) as TaskService
                    // If the task service consumes the model, the message is stopped. Otherwise, a
                    // foreground app cancels the task and stops the message, while a background
                    // app falls through to DO_NOT_INTERCEPT at the end. Example: taskId 5, not
                    // consumed, app in background gives DO_NOT_INTERCEPT.
                    if (taskService.consume(model)) {
                        return INTERCEPT_AND_STOP
                    }
                    // 在前台的话取消任务
                    if (AppContext.isForeground()) {
                        val taskService = ServiceLocator.get(PermissionRequester::class.java) as TaskService
                        taskService.cancel(taskId)
                        return INTERCEPT_AND_STOP
                    }
                }
                2 -> {
                    // Holding the AiRegistry lock keeps the model lookup and the show call
                    // together. A missing model or a failed show returns INTERCEPT_AND_STOP, so
                    // business 2 messages are never shown by the library itself.
                    synchronized(AiRegistry) {
                        val model = AiRegistry.getModel(-1)
                        if (model != null && AiManager.show(model, message))
                            return INTERCEPT_AND_SHOW_BY_BUSINESS
                        return INTERCEPT_AND_STOP
                    }
                }
                else -> {
                    return DO_NOT_INTERCEPT
                }
            }

            return DO_NOT_INTERCEPT
        }

        override fun normalize(index: Int): Int {
            return index
        }

    }

    class PushConfig(override val channelProvider: ChannelProvider) : PushListener {

        override fun isHomeActivity(activity: Class<out Activity>): Boolean {
            // Compares against the home activity obtained from HomeRouter, which is a different
            // lookup from the HomeActivityProvider that createIntent uses.
            return activity == (ServiceLocator.get(HomeRouter::class.java) as HomeRouterImpl).getHomeActivity()
        }

        override fun userId(): Long {
            return SettingsStore.getUserId().toLong();
        }

        override fun userName(): String {
            // Reads UserName from the account preferences, defaulting to an empty string.
            return AccountPreferences.getPreferences().getString("UserName", "")!!
        }

        override fun isDebug(): Boolean {
            return AppConfig.DEBUG
        }

        override fun isLogin(): Boolean {
            return AccountManager.getInstance().isLogin()
        }

        override fun isPushEnabled(): Boolean {
            return true
        }

        override fun baseUrl(): String {
            return "https://push-api.example/"
        }

        override fun pushTag(): PushTag? {
            return null
        }
    }
}
