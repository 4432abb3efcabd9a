/*
 * Holds a load request's unit id, context and extras; options and preload flag are mutable.
 */
package app.ad.params

import adsdk.api.load.AdOptions
import android.content.Context

data class LoadParams(
    val adUnitId: String,
    val context: Context,
    val eventExtras: Map<String, Any>,
    var adOptions: AdOptions? = null,
    var isPreload: Boolean = false
) {
}
