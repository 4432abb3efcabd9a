package plugin.core

/**
 * The type of the services that ServiceLocator hands out: each key interface extends it.
 */
interface RouterService
