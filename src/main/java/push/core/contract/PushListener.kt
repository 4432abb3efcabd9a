package push.core.contract

import android.app.Activity

/**
 * What the push library asks of the app: who the user is, whether push is on, the push server's
 * base URL, which screen is home, and the channel provider that builds channels, intents and
 * decides which messages the app shows itself. onRegistered and initializeABExperiments are hooks
 * the library calls after a token is registered and when the first screen is created.
 */
interface PushListener {
    val channelProvider: ChannelProvider

    /** The same provider, under the name the badge code uses. */
    val callback: ChannelProvider
        get() = channelProvider

    fun isHomeActivity(activity: Class<out Activity>): Boolean

    fun userId(): Long

    fun userName(): String

    fun isDebug(): Boolean

    fun isLogin(): Boolean

    fun isPushEnabled(): Boolean

    fun baseUrl(): String

    fun pushTag(): PushTag?

    fun onRegistered() {
    }

    fun initializeABExperiments() {
    }
}
