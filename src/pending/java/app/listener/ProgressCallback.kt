package app.listener

import service.router.RouterService

/**
 * Marker interface that adds no members beyond RouterService.
 */
interface ProgressCallback : RouterService
