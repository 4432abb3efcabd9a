package app.callback

import service.router.RouterService

/**
 * Marker interface that adds no members beyond RouterService.
 */
interface PlayerCallback : RouterService
