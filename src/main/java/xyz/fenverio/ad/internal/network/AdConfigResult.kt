/*
 * Holds a config response: error code, optional message, optional payload.
 */
package xyz.fenverio.ad.internal.network

import androidx.annotation.Keep

@Keep
data class AdConfigResult(val errorCode:Int, val errMsg:String?, val data:AdConfigResultData?)
