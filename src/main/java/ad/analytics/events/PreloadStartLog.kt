/*
 * Returns a lambda that builds the preload-start log text on demand.
 */
package ad.analytics.events

internal fun PreloadStartLog(requestId: String): () -> String {
    return { "onPreloadStart $requestId" }
}
