package app.ad.sdk.listener

/**
 * Hears that a load for an ad unit was added to the cache.
 */
fun interface AdLoadListener {
    operator fun invoke(adUnitId: String)
}
