/*
 * Wraps a Kanas task builder with the action names and parameter keys used by ad events. Callers
 * set the action on the builder and fill parameters through a receiver lambda, which are then
 * attached to that same builder.
 */
package ad.analytics.events

import com.kwai.kanas.interfaces.Task

class EventBuilder(val builder: Task.Builder) {

    val adRequestAction = "AD_REQUEST"

    val platformRequestAction = "AD_PLATFORM_REQUEST"

    val adClickAction = "AD_CLICK"

    val adShowAction = "AD_SHOW"

    val adCloseAction = "AD_CLOSE"

    val adRewardAction = "AD_REWARD"

    val cacheInsertRequestAction = "AD_CACHE_INSERT_REQUEST"

    val cacheDestroyAction = "AD_CACHE_DESTROY"

    val preloadRequestAction = "AD_PRELOAD_REQUEST"

    val loadConfigAction = "AD_LOAD_CONFIG"

    val platformInitAction = "AD_PLATFORM_INITIALIZATION"

    val nativeInsertAction = "AD_NATIVE_INSERT"

    val adUnitIdKey = "adUnitId"

    val adTypeKey = "adType"

    val adIdKey = "adId"

    val adPlatformKey = "adPlatform"

    val extrasKey = "extras"

    val costTimeKey = "costTime"

    val tagKey = "tag"

    val errorKey = "error"

    val statusKey = "status"

    val countKey = "count"

    val adSourceKey = "adSource"

    val isCacheKey = "isCache"

    val configVersionKey = "configVersion"

    val expectTimeoutKey = "expectTimeout"

    val insertOffsetKey = "insertOffset"

    val remainCountKey = "remainCount"

    /**
     * Each call builds a fresh map, fills it through the lambda and hands it to attachParams.
     * Returning this lets callers chain further calls on the same event.
     */
    fun putParams(params: EventParams.() -> Unit): EventBuilder {
        val map: MutableMap<String, Any?> = mutableMapOf()
        EventParams(map).apply(params)
        KanasEventHelper.attachParams(builder, map)
        return this
    }
}
