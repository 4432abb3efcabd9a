package app.ad.util

import ad.result.dispatch.AdResultDispatcher
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/** The load error for this AdMob error code. */
fun Int.mapErrorCode(): AdLoadError = AdResultDispatcher.toLoadError(this)
