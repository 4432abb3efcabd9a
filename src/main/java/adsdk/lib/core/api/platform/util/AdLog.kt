/*
 * Logging helpers for debug, warning and error levels under one tag; each level has a String form
 * with an optional throwable and a lambda form whose result is logged with toString.
 */
package adsdk.lib.core.api.platform.util

import android.util.Log

private const val TAG = "KwaiAd"

fun adLog(message: String, e: Throwable? = null) {
    Log.d(TAG, message, e)
}

/** The message is built only when logged. */
fun adLog(message: () -> Any) {
    Log.d(TAG, message().toString())
}

fun adWarn(message: String, e: Throwable? = null) {
    Log.w(TAG, message, e)
}

fun adWarn(message: () -> Any) {
    Log.w(TAG, message().toString())
}

fun adError(message: String, e: Throwable? = null) {
    Log.e(TAG, message, e)
}

fun adError(message: () -> Any) {
    Log.e(TAG, message().toString())
}
