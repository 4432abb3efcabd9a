/*
 * Marker interface that lets shot navigation register as a RouterService.
 */
package app.resources

import plugin.core.RouterService

interface ShotModule : RouterService
