package app.listener

import plugin.core.RouterService

/**
 * Marker interface that adds no members beyond RouterService.
 */
interface ProgressCallback : RouterService
