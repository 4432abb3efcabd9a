package app.sdk.ad.core.load

import app.ad.sdk.config.holder.AdLoadListenerHolder

/** The listeners a platform ad instance reports its show events to (the ad's [AdLoadListenerHolder]). */
@Suppress("unused")
typealias AdLoadConfig<T> = AdLoadListenerHolder
