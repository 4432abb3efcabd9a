package push.core.channel

/**
 * One push channel's set-up (Firebase, Huawei...): XPush initializes the available ones when it
 * starts (those needing the main process only there) and tells them when the app has started.
 */
interface PushInitializer {
    fun isAvailable(): Boolean

    fun requiresMainProcess(): Boolean

    fun initialize()

    fun onAppStarted()
}
