/*
 * Read-only view of an ad unit's enablement, id, placement and interval.
 */
package xyz.fenverio.ad.common

import androidx.annotation.Keep

@Keep
interface AdUnitConfig {
    val isEnable: Boolean // 0可用  其他都是不可用
    val adUnitId: String?
    val firstIndex: Int
    val adInterval: Int
}
