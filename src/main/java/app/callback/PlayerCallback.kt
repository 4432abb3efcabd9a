package app.callback

import plugin.core.RouterService

/**
 * Marker interface that adds no members beyond RouterService.
 */
interface PlayerCallback : RouterService
