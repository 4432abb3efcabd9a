/*
 * Abstract base that AdPreloader casts every registered strategy to. It adds nothing to
 * PreloadStrategy.
 */
package app.ad.preload

abstract class BasePreloadStrategy : PreloadStrategy
